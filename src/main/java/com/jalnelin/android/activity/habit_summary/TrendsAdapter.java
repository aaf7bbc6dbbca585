/*
 * Shows a list of trend strings as text cells in a RecyclerView. Each cell is inflated from the
 * trend cell layout and gets the shared click listener if one was given. On bind, each cell is
 * tagged with its trend string, so the listener can read the text back from the clicked view.
 */
package com.jalnelin.android.activity.habit_summary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnelin.android.R;

import java.util.List;

public class TrendsAdapter extends RecyclerView.Adapter<TrendsAdapter.TrendCardHolder> {
    /**
     * The caller's list is stored as is, and the item count and binding read from it directly.
     */
    private final List<String> trends;
    private final View.OnClickListener mOnClickListener;

    TrendsAdapter(List<String> trends, View.OnClickListener onClickListener) {
        this.trends = trends;
        this.mOnClickListener = onClickListener;
    }

    @NonNull
    @Override
    public TrendCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = createBookCardView(parent);
        return new TrendCardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrendCardHolder holder, int position) {
        fillTrend(holder, trends.get(position));
    }

    @Override
    public int getItemCount() {
        return trends.size();
    }

    static class TrendCardHolder extends RecyclerView.ViewHolder {
        TextView trend;

        TrendCardHolder(View itemView) {
            super(itemView);
            trend = itemView.findViewById(R.id.trend);
        }
    }

    private View createBookCardView(@NonNull ViewGroup parent) {
        View cell = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trend_cell, parent, false);
        // A null listener leaves the cells with no click handling.
        if (mOnClickListener != null) {
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickListener.onClick(v);
                }
            });
        }
        return cell;
    }

    private void fillTrend(TrendCardHolder holder, String trend) {
        // The tag is set on every bind because recycled holders keep the previous row's trend.
        // Without it, a tap could report the wrong trend.
        holder.itemView.setTag(trend);
        holder.trend.setText(trend);
    }
}
