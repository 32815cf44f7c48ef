/*
 * Binds a list of ScheduleItem objects to a RecyclerView, inflating one schedule_item row per
 * entry and filling its text and time views. The adapter keeps the caller's list reference, not a
 * copy, so getItemCount and onBindViewHolder always read the current contents. A change to that
 * list appears only once the RecyclerView rebinds the affected rows.
 */
package tj.phoenixdevelopersteam.newfootballplus2019;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {
    private Context mContext;
    private ArrayList<ScheduleItem> mScheduleList;

    public ScheduleAdapter(Context context, ArrayList<ScheduleItem> scheduleList) {
        this.mContext = context;
        this.mScheduleList = scheduleList;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params from XML resolve.
        View v = LayoutInflater.from(mContext).inflate(R.layout.schedule_item, parent, false);
        return new ScheduleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        ScheduleItem currentItem = mScheduleList.get(position);

        String text = currentItem.getText();
        String time = currentItem.getTime();

        holder.mScheduleTextTextView.setText(text);
        holder.mScheduleTimeTextView.setText(time);
    }

    @Override
    public int getItemCount() {
        return mScheduleList.size();
    }

    /**
     * Caches both TextViews so that findViewById runs once per inflated row, not on every rebind
     * of a recycled row.
     */
    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public TextView mScheduleTextTextView;
        public TextView mScheduleTimeTextView;

        public ScheduleViewHolder(View itemView) {
            super(itemView);

            mScheduleTextTextView = itemView.findViewById(R.id.textViewText);
            mScheduleTimeTextView = itemView.findViewById(R.id.textViewTime);
        }
    }
}
