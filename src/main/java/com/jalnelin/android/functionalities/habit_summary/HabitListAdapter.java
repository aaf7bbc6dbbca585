/*
 * Shows a user's habits as card rows with a capitalized title, a tinted icon and a trailing image
 * that is either a padlock or a chevron. Each bind checks the habit's availability asynchronously,
 * and the result picks the trailing image and which of two click listeners the card gets. Each
 * holder keeps the subscription of its current check and disposes it when the holder is rebound or
 * recycled, so an old result cannot land on a reused row.
 */
package com.jalnelin.android.functionalities.habit_summary;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalnelin.android.firestore.models.Habit;
import com.jalnelin.android.model.habit.util.HabitUtils;
import com.jalnelin.android.utils.ColorsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HabitListAdapter extends RecyclerView.Adapter<HabitListAdapter.HabitListHolder> {
    private final Context context;
    private final View.OnClickListener onHabitsClickListener;
    private final View.OnClickListener onLockHabitClickListener;
    /**
     * Not final, so setHabits can swap in a new list. The list is held as given.
     */
    private List<Habit> habits;

    public HabitListAdapter(Context context, List<Habit> habits, View.OnClickListener onHabitsClickListener, View.OnClickListener onLockHabitClickListener) {
        this.context = context;
        this.habits = habits;
        this.onHabitsClickListener = onHabitsClickListener;
        this.onLockHabitClickListener = onLockHabitClickListener;
    }

    @NonNull
    @Override
    public HabitListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HabitListHolder(createHabitCardView(parent));
    }

    private View createHabitCardView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.hs_user_habit_row, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull HabitListHolder holder, int position) {
        Habit habit = habits.get(position);
        // The habit id on the card tag lets either click listener find the tapped habit.
        holder.cardView.setTag(habit.getId());
        fillHabitCard(holder, habit, position);
    }

    @Override
    public void onViewRecycled(@NonNull HabitListHolder holder) {
        super.onViewRecycled(holder);
        // Stops a pending availability check when the row leaves the screen, so its callback does
        // not touch a recycled view.
        if (holder.availabilityDisposable != null) {
            holder.availabilityDisposable.dispose();
        }
    }

    private void fillHabitCard(HabitListHolder holder, Habit habit, int position) {
        // Uppercases only the first character, so "drink water" becomes "Drink water". The title
        // must hold at least one character, or substring throws.
        holder.title.setText(habit.getTitle().substring(0, 1).toUpperCase() + habit.getTitle().substring(1));
        setHabitImage(habit.getIcon(), holder.imageView, position);

        // Disposes the previous bind's check first. Otherwise a slower earlier result for another
        // habit could set this row's icon and listener.
        if (holder.availabilityDisposable != null) {
            holder.availabilityDisposable.dispose();
        }
        // Runs the check on the io scheduler and delivers the result on the main thread, since the
        // callback changes views. On error a toast is shown, and the row keeps whatever icon and
        // listener it already had.
        holder.availabilityDisposable = HabitUtils.isHabitAvailableToUser(habit.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        isHabitAvailableToUser -> {
                            Drawable padlockDrawable;
                            // Unavailable habits show a lock and send taps to the lock listener.
                            // Available habits show a chevron and use the normal listener.
                            if (!isHabitAvailableToUser) {
                                padlockDrawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_baseline_lock_24);
                                holder.cardView.setOnClickListener(onLockHabitClickListener);
                            } else {
                                padlockDrawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_chevron_right);
                                holder.cardView.setOnClickListener(onHabitsClickListener);
                            }

                            // Tints whichever icon was chosen with the secondary text color, using
                            // MULTIPLY.
                            padlockDrawable.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.textSecondary), PorterDuff.Mode.MULTIPLY);
                            holder.padlockImage.setImageDrawable(padlockDrawable);
                        },
                        error -> HabitUtils.showToastNotFoundAction(context)
                );
    }

    private void setHabitImage(String habitIcon, ImageView imageView, int position) {
        Glide
                .with(context)
                .load(habitIcon)
                .apply(
                        new RequestOptions()
                                .placeholder(R.drawable.default_habit_logo)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .into(imageView);

        imageView.setColorFilter(ColorsUtils.getColorFilter(context, position));
    }

    @Override
    public int getItemCount() {
        return habits.size();
    }

    /**
     * Replaces the whole list and redraws every row. Pending checks are disposed as rows are
     * rebound.
     */
    public void setHabits(List<Habit> habits) {
        this.habits = habits;
        notifyDataSetChanged();
    }

    static class HabitListHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView imageView;
        private final ImageView padlockImage;
        private final ComplexView cardView;
        private Disposable availabilityDisposable;

        HabitListHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.hsHabitShortTitle);
            imageView = itemView.findViewById(R.id.hsHabitCategoryImage);
            padlockImage = itemView.findViewById(R.id.hsPadlockImage);
            cardView = itemView.findViewById(R.id.card_view);
        }
    }
}
