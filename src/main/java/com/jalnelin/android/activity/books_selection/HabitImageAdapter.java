/*
 * RecyclerView adapter showing one image per habit id. All images are tinted with the same color,
 * derived from mMainPosition. Each bind looks the habit up in the HabitsRepository, loads its
 * thumbnail with Glide or shows the default logo, and then applies the color filter.
 */
package com.jalnelin.android.activity.books_selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalnelin.android.R;
import com.jalnelin.android.utils.ColorsUtils;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.repository.HabitsRepository;
import com.jalnelin.android.repository.RepositoryFactory;

import java.util.List;

class HabitImageAdapter extends
        RecyclerView.Adapter<HabitImageAdapter.HabitImageViewHolder> {

    private final Context mContext;
    /**
     * Habit ids in display order; item count and bind positions both index into this list.
     */
    private final List<Long> mHabits;
    private final HabitsRepository habitsRepository;
    /**
     * Passed to ColorsUtils.getColorFilter for every item, so the tint does not vary by row.
     */
    private final int mMainPosition;


    public HabitImageAdapter(Context context, List<Long> habits, int mainPosition) {
        mContext = context;
        mHabits = habits;
        // The repository is fetched once, in the constructor, and reused by every bind.
        habitsRepository = RepositoryFactory.getHabitsRepository(context);
        mMainPosition = mainPosition;
    }


    @Override
    public HabitImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HabitImageViewHolder(createBookCategoryCardView(parent));
    }

    private View createBookCategoryCardView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.habit_image_item, parent,
                false);
    }

    @Override
    public void onBindViewHolder(HabitImageViewHolder holder, final int position) {
        fillBookCard(holder, mHabits.get(position));
    }



    private void fillBookCard(HabitImageViewHolder holder, Long habitId) {

        Habit habit = habitsRepository.getHabitById(habitId).get();
        // Custom habits load no thumbnail and show the default logo. The tint below applies to all.
        if(!habit.isCustomHabit()){
            // The default logo shows as a placeholder until the thumbnail arrives; AUTOMATIC lets
            // Glide choose what to cache on disk.
            Glide.with(mContext).load(habit.getThumbnail()).apply(new RequestOptions().placeholder(R.drawable.default_habit_logo).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.habitImage);
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // habit's thumbnail cannot overwrite the logo.
            Glide.with(mContext).clear(holder.habitImage);
            holder.habitImage.setImageResource(R.drawable.default_habit_logo);
        }
        holder.habitImage.setColorFilter(ColorsUtils.getColorFilter(mContext, mMainPosition));

    }

    @Override
    public int getItemCount() {
        return mHabits.size();
    }

    static class HabitImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView habitImage;

        HabitImageViewHolder(View itemView) {
            super(itemView);
            // Found once per holder, so binds reuse the lookup.
            habitImage = itemView.findViewById(R.id.hsHabitCategoryImage);
        }


    }
}
