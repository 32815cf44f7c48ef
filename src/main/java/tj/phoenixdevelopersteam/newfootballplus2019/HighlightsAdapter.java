/*
 * Binds HighlightsItem rows to list item views and filters them by game name for the search box.
 * Two lists back it. One is the list it displays, shared with the caller and rewritten in place by
 * the filter. The other is a snapshot taken at construction that every search starts from, so
 * clearing the query restores the full set. Images load through Picasso, with the country icon
 * cropped to a circle, and row taps reach the registered listener as adapter positions.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HighlightsAdapter extends RecyclerView.Adapter<HighlightsAdapter.HighlightsViewHolder> implements Filterable {

    private ArrayList<HighlightsItem> mHighlightsList;
    private ArrayList<HighlightsItem> mHighlightsListAll;
    private Context mContext;
    /**
     * May stay null, in which case taps are ignored; HighlightsActivity sets it right after
     * building the adapter.
     */
    private OnItemVideoClickListener mListener;

    public interface OnItemVideoClickListener {
        void onItemClick(int position);

    }

    public void setOnItemClickListener(OnItemVideoClickListener listener){
        mListener = listener;
    }


    /**
     * highlightsList is kept by reference and rewritten by the filter. mHighlightsListAll is a
     * separate copy taken now, and it is the only source the filter searches.
     */
    public HighlightsAdapter(Context context, ArrayList<HighlightsItem> highlightsList) {
        mContext = context;
        mHighlightsList = highlightsList;
        mHighlightsListAll = new ArrayList<>(highlightsList);
    }

    @NonNull
    @Override
    public HighlightsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.highlight_item_new, parent, false);
        return new HighlightsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HighlightsViewHolder holder, int position) {
        // position counts rows of the current, possibly filtered, list.
        HighlightsItem currentItem = mHighlightsList.get(position);

        //Highlight item Json data to inner variables for applying in view holder
        String highlightMiniature = currentItem.getHighlightMiniature();
        String highlightGameDateTime = currentItem.getHighlightGameDateTime();
        String highlightGameName = currentItem.getHighlightGameName();
        String highlightCountryIcon = currentItem.getHighlightCountryIcon();
        String highlightCountryName = currentItem.getHighlightCountryName();
        String highlightChampionshipName = currentItem.getHighlightChampionshipName();
        String highlightViewCount = currentItem.getHighlightViewCount();
        String highlightVideoLink = currentItem.getHighlightVideoLink();

        // fit() waits until the ImageView has a size, and centerInside then scales the thumbnail
        // to fit inside it with its proportions kept.
        Picasso.with(mContext).load(highlightMiniature).fit().centerInside().into(holder.mHighlightMiniatureImageView);
        holder.mHighlightGameDateTimeTextView.setText(highlightGameDateTime);
        holder.mHighlightGameNameTextView.setText(highlightGameName);
        // Each bind makes a new CircleTransform, but Picasso's cache key uses its key(), which is
        // the same for every instance, so cached circles are shared.
        Picasso.with(mContext).load(highlightCountryIcon).transform(new CircleTransform()).into(holder.mHighlightCountryIconImageView);
        holder.mHighlightCountryNameTextView.setText(highlightCountryName);
        holder.mHighlightChampionshipNameTextView.setText(highlightChampionshipName);
        holder.mHighlightViewCountTextView.setText(highlightViewCount);
        holder.mHighlightVideoLinkTextView.setText(highlightVideoLink);


    }

    @Override
    public int getItemCount() {
        return mHighlightsList.size();
    }
    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * performFiltering runs on the Filter's worker thread and reads only the snapshot.
     * publishResults runs on the main thread and is the only place in this class that changes the
     * shown list.
     */
    private Filter filter = new Filter() { // Filter Method for Search menu
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<HighlightsItem> filteredList = new ArrayList<>();
            // A null or empty query shows everything. A query of only spaces has a length above
            // zero but trims to an empty pattern, and contains("") is true, so it also matches
            // every item.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(mHighlightsListAll);
            } else {
                // Matching is a case-insensitive substring search on the game name: "real" matches
                // "Real Madrid - Barcelona".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (HighlightsItem item: mHighlightsListAll) {
                    if (item.getHighlightGameName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The list is cleared and refilled in place rather than replaced, because
            // HighlightsActivity holds the same object and looks up tapped positions in it.
            mHighlightsList.clear();
            // The cast holds because performFiltering stores an ArrayList in values on both paths.
            mHighlightsList.addAll((Collection<? extends HighlightsItem>) results.values);
            notifyDataSetChanged();
        }
    };

    public class HighlightsViewHolder extends RecyclerView.ViewHolder{

        //Inner variables for recieve the data
        public ImageView mHighlightMiniatureImageView;
        public TextView mHighlightGameDateTimeTextView;
        public TextView mHighlightGameNameTextView;
        public ImageView mHighlightCountryIconImageView;
        public TextView mHighlightCountryNameTextView;
        public TextView mHighlightChampionshipNameTextView;
        public TextView mHighlightViewCountTextView;
        public TextView mHighlightVideoLinkTextView;
        TextView mHighlightIDTextView;

        public HighlightsViewHolder(@NonNull View itemView) {
            super(itemView);
            mHighlightIDTextView = itemView.findViewById(R.id.textHighlightID);

            mHighlightMiniatureImageView = itemView.findViewById(R.id.imageHighlightMiniature);
            mHighlightGameDateTimeTextView = itemView.findViewById(R.id.textHighlightGameDateTime);
            mHighlightGameNameTextView = itemView.findViewById(R.id.textHighlightGameName);
            mHighlightCountryIconImageView = itemView.findViewById(R.id.imageHighlightCountryIcon);
            mHighlightCountryNameTextView = itemView.findViewById(R.id.textHighlightCountryName);
            mHighlightChampionshipNameTextView = itemView.findViewById(R.id.textHighlightChampionshipName);
            mHighlightViewCountTextView = itemView.findViewById(R.id.textHighlightViewCount);
            mHighlightVideoLinkTextView = itemView.findViewById(R.id.textHighlightVideoLink);

            itemView.setOnClickListener(new View.OnClickListener() { // Click Listener that enabling clicking view items
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // NO_POSITION comes back when the row is being removed or the data changed
                        // before layout ran; such taps are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // Crops the centre square and paints it through a circular mask. For example, a
            // 200x120 image gives size 120, x = 40 and y = 0, so columns 40 to 159 are kept and a
            // circle of radius 60 is drawn centred at (60, 60).
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can return the source itself when the crop covers all of it, as with a
            // square input, so the source is recycled only when a new bitmap was made.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(squaredBitmap,
                    BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The square is no longer needed once its pixels are drawn onto bitmap, which is what
            // Picasso receives.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // This string is part of Picasso's cache key; a transform that draws differently needs
            // a different string, or cached circles would be reused for it.
            return "circle";
        }
    }
}
