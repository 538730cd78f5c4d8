/*
 * Flattens a two-level tree of rivers and their dams into RecyclerView rows. setItems wraps each
 * river in a TreeNode and sets every river's expanded flag, then refreshRows rebuilds the visible
 * rows from those flags and notifies the whole list. River rows use a one-line layout and toggle
 * their river on tap, which rebuilds the rows again. Dam rows use a two-line layout with the dam's
 * name above its district and state.
 */
package india.river.map.gk.river.list.expandable;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import india.river.map.gk.river2.Dam;
import india.river.map.gk.river2.River;
import india.river.map.gk.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists rivers, each followed by its dams while it is expanded. A tap on a river toggles it.
 */
public class DamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_RIVER = 0;
    private final int TYPE_DAM = 1;
    private final List<TreeNode<River, Dam>> rivers = new ArrayList<>();
    /**
     * The visible rows: every river, and the dams of the expanded ones beneath it.
     */
    private final List<TreeNode<River, Dam>> rows = new ArrayList<>();

    public DamsAdapter(List<River> rivers) {
        setItems(rivers, false);
    }

    /**
     * Replaces all rivers, and the flag given here overwrites each river's own expanded state, so
     * the constructor starts with every river collapsed.
     */
    public void setItems(List<River> items, boolean expanded) {
        rivers.clear();
        for (River river : items) {
            river.setExpanded(expanded);
            rivers.add(new TreeNode<River, Dam>(river));
        }
        refreshRows();
    }

    private void refreshRows() {
        rows.clear();
        for (TreeNode<River, Dam> node : rivers) {
            rows.add(node);
            // A river's dams follow its row only while it is expanded; for example, expanding a
            // river with three dams adds three rows right after it.
            if (node.getParent().isExpanded()) {
                rows.addAll(node.getChildren());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows wrapping a river are river rows, and every other row holds a dam.
        return rows.get(position).isParentWrapped() ? TYPE_RIVER : TYPE_DAM;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_RIVER ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TreeNode<River, Dam> node = rows.get(position);
        TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
        if (node.isParentWrapped()) {
            title.setText(node.getParent().getRiverName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    node.getParent().setExpanded(!node.getParent().isExpanded());
                    refreshRows();
                }
            });
        } else {
            Dam dam = node.getValue();
            title.setText(dam.getName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(dam.getDistrict() + ", " + dam.getState());
        }
    }
}
