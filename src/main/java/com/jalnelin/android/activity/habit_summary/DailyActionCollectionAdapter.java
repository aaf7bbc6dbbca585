/*
 * Binds a list of habits to horizontally sized cards in a RecyclerView. Each created card keeps
 * its inflated height and gets its own click handler that forwards to the listener given at
 * construction. On binding, the card's header depends on position: position 0 gets the "of the
 * day" text, and any later position gets the weekday that many days before now. The card is tagged
 * with the habit id, and its cover image is loaded asynchronously with Glide.
 */
package com.jalnelin.android.activity.habit_summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jalnelin.android.R;
import com.jalnelin.android.model.habit.Habit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * an adapter to render the cell style layout.
 * this class is also responsible for resizing the cell layout to 88% of the parent's width.
 */
public class DailyActionCollectionAdapter extends RecyclerView.Adapter<DailyActionCollectionAdapter.DailyActionCardHolder> {

    /**
     * The list is held by reference, so getItemCount and binding always read its current contents.
     */
    private List<Habit> habits;
    private int width = 0;
    /**
     * May be null, in which case cards are created without a click handler.
     */
    private View.OnClickListener onClickListener;

    DailyActionCollectionAdapter(List<Habit> habits, View.OnClickListener clickListener) {
        this.habits = habits;
        onClickListener = clickListener;
    }

    //create a cell view
    private View createHabitCardView(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.books_daily_action_cell, parent, false);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Example: a parent measured at 1000 px gives cards 880 px wide, so a bit of the next card
        // stays visible.
        int width = (int) (parent.getMeasuredWidth() * 0.88);
        // Only the width changes; the height from the inflated layout is kept.
        int height = params.height;
        ViewGroup.LayoutParams newParams = new ViewGroup.LayoutParams(width, height);
        view.setLayoutParams(newParams);

        if(onClickListener != null)
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(v);
                }
            });

        return view;
    }

    private void downloadImage(Context context, ImageView imageView, String url) {
        // The placeholder shows until the download finishes; corners are rounded with a 10 px
        // radius.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.recently_added)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transforms(new RoundedCorners(10));

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    private void fillHabitCard(DailyActionCardHolder holder, Habit habit, int position) {
        // Position counts days back from now; position 2 gives now minus 48 hours and so the
        // weekday of two days ago.
        long daysInMillis = TimeUnit.DAYS.toMillis(position);
        Date date = new Date(System.currentTimeMillis() - daysInMillis);
        if(position != 0) {
            Object next;
            // Principles and actions use different header texts, both here and for position 0.
            if(habit.isPrinciple())
                next = holder.itemView.getContext()
                        .getResources().getText(R.string.dailyPrincipleWeekday);
            else
                next = holder.itemView.getContext()
                        .getResources().getText(R.string.dailyActionWeekday);
            // The resource must contain a format placeholder, and it receives the full English
            // weekday name because the formatter is fixed to Locale.US.
            String weekDay = String.format(next.toString(),
                                                    new SimpleDateFormat("EEEE", Locale.US)
                                                    .format(date));
            holder.header.setText(weekDay);
        } else {
            if(habit.isPrinciple())
                holder.header.setText(R.string.principleOfTheDay);
            else
                holder.header.setText(R.string.actionOfTheDay);
        }

        // The tag is reset on every bind because holders are recycled across positions.
        holder.itemView.setTag(habit.getId());

        downloadImage(holder.itemView.getContext(), holder.imageView, habit.getCover());
    }

    @Override
    public int getItemCount() {
        return habits.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DailyActionCardHolder holder, int position) {
        fillHabitCard(holder, habits.get(position), position);
    }

    @Override
    @NonNull
    public DailyActionCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DailyActionCardHolder(createHabitCardView(parent));
    }

    //holder represents the indv. view-holder
    class DailyActionCardHolder extends RecyclerView.ViewHolder {

        TextView header;
        ImageView imageView;
        /**
         * Views are looked up once per holder, so binding does not repeat findViewById.
         */
        DailyActionCardHolder(View view) {
            super(view);
             header = view.findViewById(R.id.dailyActionHeader);
             imageView = view.findViewById(R.id.dailyActionImageView);
        }
    }
}
