/*
 * RecyclerView adapter that shows one row per MapItem, with the item's name as the title and its
 * id as the image resource. setItems swaps the list and redraws every row. onCreateViewHolder
 * inflates row_dashboard_items into a DashboardViewHolder, and onBindViewHolder fills it for a
 * position. A tap on a row goes to the ViewEventListener together with that row's bound position.
 */
package india.river.map.gk.dashboard;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import india.river.map.gk.R;
import india.river.map.gk.data.MapItem;
import india.river.map.gk.listener.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount is 0 until setItems runs.
     */
    private List<MapItem> items = new ArrayList<>();

    private ViewEventListener clickListener;

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * type is ignored, because every row uses the same layout.
     */
    public DashboardViewHolder createItemViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dashboard_items, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder walletRowHolder, int position) {
        // This cast holds because onCreateViewHolder always creates a DashboardViewHolder.
        bindItem((DashboardViewHolder) walletRowHolder, position);
    }

    public void bindItem(DashboardViewHolder pvh, int position) {
        pvh.bind(items.get(position), position);
    }

    public void setClickListener(ViewEventListener listenr) {
        this.clickListener = listenr;
    }

    public void setItems(List<MapItem> items) {
        // null becomes an empty list. A non-null list is kept by reference, so later changes to it
        // appear only after another notify call.
        this.items = items == null ? new ArrayList<MapItem>() : items;
        // Rebinds every visible row, with no per-item animations.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder 
    onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class DashboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private ImageView iconView;
        /**
         * Set at bind time. Because rows are recycled, this is the position from the most recent
         * bind.
         */
        private int position;


        public DashboardViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title_row_dashboard_item);
            iconView = (ImageView) itemView.findViewById(R.id.iv_row_dash_board_item);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        private void setIcon(int id) {
            iconView.setImageResource(id);
        }

        public void bind(MapItem object, int position) {
            setTitle(object.getName());
            // The MapItem id goes straight to setImageResource, so it has to be a drawable
            // resource id.
            setIcon(object.getId());
            this.position = position;
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // Passes the clicked row view, its bound position and a fixed 0. setClickListener must
            // have run first, because the listener is called without a null check.
            clickListener.onViewEvent(v, position, 0);
        }
    }

}
