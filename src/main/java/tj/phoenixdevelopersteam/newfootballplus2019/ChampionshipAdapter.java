/*
 * Binds ChampionshipItem entries to card views in a RecyclerView: each card shows the id, name and
 * description as text and loads the icon URL with Picasso, cropped to a circle by CircleTransform.
 * The adapter keeps the list reference it was given rather than a copy, so the caller and the
 * adapter read the same entries. Each view holder catches taps on its card and forwards the
 * current adapter position to a single optional OnChampionshipItemClickListener.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

public class ChampionshipAdapter extends RecyclerView.Adapter<ChampionshipAdapter.ChampionshipViewHolder>{
    private Context mContext;
    private ArrayList<ChampionshipItem> mChampionshipList;
    /**
     * Null until setOnItemClickListener is called; taps that happen before then are ignored.
     */
    private OnChampionshipItemClickListener mListener;

    public interface OnChampionshipItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnChampionshipItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Stores the list reference as given; later changes to that list show up only after the
     * RecyclerView is notified of them.
     */
    public ChampionshipAdapter(Context context, ArrayList<ChampionshipItem> championshipList) {
        mContext = context;
        mChampionshipList = championshipList;
    }

    @NonNull
    @Override
    public ChampionshipViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed so the card's layout params are resolved against it, but
        // attachToRoot is false because RecyclerView adds the view itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.championship_card_item, viewGroup, false);
        return new ChampionshipViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChampionshipViewHolder championshipViewHolder, int i) {
        ChampionshipItem currentItem = mChampionshipList.get(i);

        String countryID = currentItem.getCountryID();
        String countryName = currentItem.getCountryName();
        String countryDescription = currentItem.getCountryDescription();
        String countryIcon = currentItem.getCountryIcon();

        championshipViewHolder.mChampionshipCountryIdTextView.setText(countryID);
        championshipViewHolder.mChampionshipCountryNameTextView.setText(countryName);
        championshipViewHolder.mChampionshipCountryDescriptionTextView.setText(countryDescription);

        // Picasso loads the icon asynchronously, runs CircleTransform on the decoded bitmap and
        // sets the result into this holder's ImageView, replacing any earlier request made for a
        // recycled holder.
        Picasso.with(mContext).load(countryIcon).transform(new CircleTransform()).into(championshipViewHolder.mChampionshipCountryIconImageView);

    }

    @Override
    public int getItemCount() {
        return mChampionshipList.size();
    }

    /**
     * Not static, so the click handler can read the adapter's mListener at tap time rather than at
     * creation time.
     */
    class ChampionshipViewHolder extends RecyclerView.ViewHolder {
        TextView mChampionshipCountryIdTextView;
        TextView mChampionshipCountryNameTextView;
        TextView mChampionshipCountryDescriptionTextView;
        ImageView mChampionshipCountryIconImageView;

        ChampionshipViewHolder(@NonNull View itemView) {
            super(itemView);
            mChampionshipCountryIdTextView = itemView.findViewById(R.id.textChampionshipId);
            mChampionshipCountryNameTextView = itemView.findViewById(R.id.textCountryName);
            mChampionshipCountryDescriptionTextView = itemView.findViewById(R.id.textDescription);
            mChampionshipCountryIconImageView = itemView.findViewById(R.id.imageCountryIcon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // getAdapterPosition gives the item's current position, or NO_POSITION
                        // when the item was removed or a layout is pending; such taps are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Crops the centre square of the bitmap and draws it as a circle. Example: a 200×100 bitmap
     * gives size 100, x = 50 and y = 0, so the 100×100 square starting at column 50 is cut out and
     * drawn as a circle of radius 50 centred at (50, 50).
     */
    public static class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap bitmap) {
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());

            int x = (bitmap.getWidth() - size) / 2;
            int y = (bitmap.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(bitmap, x, y, size, size);
            // createBitmap can hand back the same bitmap when the crop covers all of it; the input
            // is recycled only when a new copy was made, otherwise the shader below would read
            // recycled pixels.
            if (squaredBitmap != bitmap) {
                bitmap.recycle();
            }

            // Uses the source's pixel config; only the circle is drawn, so the corners are never
            // painted.
            Bitmap bitmapCircle = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmapCircle);
            Paint paint = new Paint();
            // The shader bitmap and the canvas have the same size, so the clamp mode only matters
            // at the exact edges.
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);

            // The square copy is no longer needed once drawn, so it is freed and only bitmapCircle
            // is returned.
            squaredBitmap.recycle();
            return bitmapCircle;
        }

        @Override
        public String key() {
            // Picasso includes this key when caching the transformed image, keeping circle results
            // apart from untransformed images of the same URL.
            return "circle";
        }
    }
}
