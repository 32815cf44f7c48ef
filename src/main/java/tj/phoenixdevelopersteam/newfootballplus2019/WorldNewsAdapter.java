/*
 * Renders WorldNewsItem entries as rows with a title, a thumbnail, a labelled publication date and
 * a description, and reports taps through OnItemClickListener. Picasso fetches each thumbnail URL
 * asynchronously and scales it to the row's ImageView. The listener is optional and set after
 * construction; rows ignore clicks while it is null.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WorldNewsAdapter extends RecyclerView.Adapter<WorldNewsAdapter.NewsViewHolder> {
    private Context mContext;
    private ArrayList<WorldNewsItem> mNewsList;
    /**
     * May be null until setOnItemClickListener is called; the click handler checks it first.
     */
    private OnItemClickListener mListener;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public WorldNewsAdapter(Context context, ArrayList<WorldNewsItem> newsList) {
        this.mContext = context;
        this.mNewsList = newsList;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.world_news_item, parent, false);
        return new NewsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        WorldNewsItem currentItem = mNewsList.get(position);

        String title = currentItem.getNewsTitle();
        String miniature = currentItem.getNewsMiniature();
        String publicDate = currentItem.getNewsPublicDate();
        String description = currentItem.getNewsDescription();

        holder.mNewsTitleTextView.setText(title);

        // fit() waits for the ImageView's measured size, and centerInside scales the image so it
        // is wholly visible with its aspect ratio kept. Picasso cancels an earlier request into a
        // reused ImageView, so recycled rows don't show the wrong image.
        Picasso.with(mContext).load(miniature).fit().centerInside().into(holder.mNewsMiniatureImageView);

        // A fixed Russian label is prepended to the raw created_at string; no date parsing or
        // formatting happens here.
        holder.mNewsPublicDateTextView.setText("Дата публикации: " + publicDate);
        holder.mNewsDescriptionTextView.setText(description);
    }

    @Override
    public int getItemCount() {
        return mNewsList.size();
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView mNewsTitleTextView;
        public ImageView mNewsMiniatureImageView;
        public TextView mNewsPublicDateTextView;
        public TextView mNewsDescriptionTextView;

        public NewsViewHolder(View itemView) {
            super(itemView);

            mNewsTitleTextView = itemView.findViewById(R.id.text_view_news_title);
            mNewsMiniatureImageView = itemView.findViewById(R.id.image_view_news_miniature);
            mNewsPublicDateTextView = itemView.findViewById(R.id.text_view_news_public_date);
            mNewsDescriptionTextView = itemView.findViewById(R.id.text_view_news_description);

            // Set once per holder rather than per bind, so the position is read at click time
            // instead of being captured when the row is bound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int position = getAdapterPosition();

                        // NO_POSITION appears when the row was removed or adapter changes await
                        // layout; skipping it avoids indexing a stale entry.
                        if (position != RecyclerView.NO_POSITION) {
                            mListener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
