/*
 * Binds a list of habits to habit row cards in a RecyclerView and narrows that list by title
 * through its Filter. The adapter keeps the full list in habits but shows only filteredHabits,
 * which starts empty. No rows appear until HabitListFilter publishes a result through
 * setFilteredHabits and notifies the adapter. Each bound row gets the capitalised title and,
 * unless the habit is custom, an image loaded with Glide. It also gets either a padlock icon with
 * the lock listener or a chevron with the normal listener, chosen per habit from HabitUtils
 * availability.
 */
package com.jalnelin.android.activity.habit_summary;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blure.complexview.ComplexView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.util.ColorsUtils;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.habit.util.HabitUtils;
import com.jalnelin.android.model.repository.HabitsRepository;
import com.jalnelin.android.repository.RepositoryFactory;

import java.util.ArrayList;
import java.util.List;

public class HabitListAdapter extends RecyclerView.Adapter<HabitListAdapter.HabitListHolder> implements Filterable {

    private final Context context;
    private final List<Habit> habits;
    private final View.OnClickListener onLockHabitClickListner;
    private final HabitsRepository habitsRepository;
    private final View.OnClickListener onHabitsClickListner;
    /**
     * Replaced wholesale by the filter's result and read by position when binding and counting;
     * after an unconstrained filter it is the same list object as habits.
     */
    private List<Habit> filteredHabits;

    HabitListAdapter(Context context, List<Habit> habits,
                     View.OnClickListener onHabitsClickListner,
                     View.OnClickListener onLockHabitClickListner) {
        this.context = context;
        this.habits = habits;
        filteredHabits = new ArrayList<>();
        this.onHabitsClickListner = onHabitsClickListner;
        this.onLockHabitClickListner = onLockHabitClickListner;
        habitsRepository = RepositoryFactory.getHabitsRepository(context);
    }

    @NonNull
    @Override
    public HabitListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HabitListHolder(createHabitCardView(parent));
    }

    private View createHabitCardView(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hs_user_habit_row, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull HabitListHolder holder, int position) {
        // The click listeners are shared across rows and receive only the clicked view, so the
        // habit id is stored on the card's tag for them to read.
        holder.cardView.setTag(filteredHabits.get(position).getId());

        fillHabitCard(holder, filteredHabits.get(position), position);
    }

    private void fillHabitCard(HabitListHolder holder, Habit habit, int position) {

        final String title = habit.getTitle();

        // Only the first character is upper-cased, e.g. "drink water" shows as "Drink water"; the
        // rest keeps its case.
        holder.title.setText(title.substring(0, 1).toUpperCase() + title.substring(1));
        setHabitImage(habit.getId(), holder.imageView, position);
        /* padlock icon for locked habits, chevron otherwise; both tinted grey */
        Drawable padlockDrawable;
        // The listener is set on every bind, not once per holder, because recycled holders move
        // between locked and unlocked habits.
        if (isHabitLocked(context, habit.getId())) {
            padlockDrawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_baseline_lock_24);
            holder.cardView.setOnClickListener(onLockHabitClickListner);
        } else {
            padlockDrawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_chevron_right);
            holder.cardView.setOnClickListener(onHabitsClickListner);
        }
        // MULTIPLY with grey tints whichever icon was chosen the same grey.
        padlockDrawable.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.grey), PorterDuff.Mode.MULTIPLY);
        holder.padlockImage.setImageDrawable(padlockDrawable);
    }

    private void setHabitImage(long habitId, ImageView imageView, int position) {
        // Re-reads the habit from the repository by id instead of using the bound object, so the
        // custom flag and thumbnail come from the stored copy.
        Habit habit = habitsRepository.getHabitById(habitId).get();
        if (!habit.isCustomHabit()) {
            Glide.with(context)
                    .load(habit.getThumbnail())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.default_habit_logo)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(imageView);
        } else {
            // Clearing cancels any pending load into this recycled view and removes the image left
            // from the habit it showed before.
            Glide.with(context).clear(imageView);
        }
        // The tint depends on list position, not on the habit, so the same habit can change colour
        // when filtering moves it.
        imageView.setColorFilter(ColorsUtils.getColorFilter(context, position));
    }

    @Override
    public int getItemCount() {
        return filteredHabits.size();
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter on each call; every filter writes its results back into this same
        // adapter.
        return new HabitListFilter(this);
    }

    public List<Habit> getHabits() {
        return habits;
    }

    void setFilteredHabits(List<Habit> habits) {
        this.filteredHabits = habits;
    }

    /**
     * Empties the displayed list in place and redraws, so getItemCount returns zero afterwards.
     */
    void clearFilter() {
        filteredHabits.clear();
        notifyDataSetChanged();
    }

    private boolean isHabitLocked(Context context, Long habitId) {
        // A habit id of 0 is never shown as locked and skips the availability check.
        if (habitId == 0) {
            return false;
        }
        return !HabitUtils.isHabitAvailableToUser(context, habitId);
    }

    /**
     * Looks up the row's views once per inflated layout so that binding does not repeat
     * findViewById.
     */
    static class HabitListHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView imageView;
        private final ImageView padlockImage;
        private final ComplexView cardView;

        HabitListHolder(View view) {
            super(view);
            title = view.findViewById(R.id.hsHabitShortTitle);
            imageView = view.findViewById(R.id.hsHabitCategoryImage);
            padlockImage = view.findViewById(R.id.hsPadlockImage);
            cardView = view.findViewById(R.id.card_view);
        }
    }
}
