/*
 * Builds the detail page for one habit and the compact row used in chapter habit lists.
 * createHabitDetailsView inflates the page, starts an asynchronous daily-focus lookup that decides
 * which buttons and notification controls show, wires the evaluation and create buttons, and fills
 * the text fields. A second lookup checks whether the habit has evaluation questions and, if so,
 * loads the latest result to show progress and when the next evaluation is due. Database reads run
 * on the RxJava io scheduler and their results reach the views on the main thread, so these views
 * fill in after the page is returned. Once a daily focus exists, its switch, frequency spinner and
 * time label each re-read the stored row before saving or rescheduling.
 */
package com.jalnelin.android.activity.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import at.grabner.circleprogress.CircleProgressView;

import com.blure.complexview.ComplexView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.daily_focus.add.AddDailyFocusActivity;
import com.jalnelin.android.activity.evaluation.EvaluationQuestionsActivity;
import com.jalnelin.android.activity.habit_summary.MainUserActivity;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.activity.util.ColorsUtils;
import com.jalnelin.android.activity.util.NotificationUtils;
import com.jalnelin.android.database.entity.DailyFocus;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.infra.scheduler.JalneLinScheduler;
import com.jalnelin.android.model.evaluation.EvaluationFactory;
import com.jalnelin.android.model.evaluation.EvaluationResult;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.utils.NotificationTimeIntervalUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Handles building and setting habit views for habit details activity of a given habit.
 *
 */
public class HabitViewFactory {

    static View createHabitDetailsView(Context context, ViewGroup container, Habit habit) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.habit_view, container, false);
        // The lookup starts before the text is filled but completes later on the main thread, so
        // create_habit and the notification controls can change after this method returns.
        setVisibilityOfDailyFocusButtons(context, habit.getId(), layout);
        // Both click handlers go through getActivity, so this layout must live inside an
        // AbstractJalneLinActivity.
        layout.findViewById(R.id.evaluation_info_tv).setOnClickListener((view) -> onEvaluationButtonClick(view, habit));
        layout.findViewById(R.id.create_habit).setOnClickListener((view) ->
                onCreateHabitClick(view, habit, context));

        fillHabitViewDetails(context, layout, habit);
        return layout;
    }

    private static void fillHabitViewDetails(Context context, View layout, Habit habit) {
        Resources res = context.getResources();
        // Format string with two %s slots, filled below with the book title and then the author.
        String habitBookTitleAndAuthor = res.getString(R.string.epHabitBookTitleAndAuthor);
        ((TextView) layout.findViewById(R.id.habitTopTitle)).setText
                (habit.getTitle());
        final CircleProgressView progressView = (CircleProgressView) layout.
                findViewById(R.id.habitProgress);
        // Today's date is read when the view is built and is used later, in the evaluation
        // callback, as midnight of this day.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        EvaluationFactory.getEvaluationQuestionSequency
                (RepositoryFactory.getEvaluationQuestionSequencyDao
                        (FacebookSdk.getApplicationContext())).getEvaluationQuestionSequencyDao()
                .isEvaluationQuestionSequencyForHabit(habit.getId()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(final Integer integer) {
                        // Only a positive count loads the last evaluation result; with zero, the
                        // evaluation label and progress view stay as inflated.
                        if (integer > 0) {
                            // With no stored result, defaultIfEmpty emits a placeholder whose
                            // progress is -1, which the callback treats as never evaluated.
                            EvaluationFactory
                                    .getEvaluationResults(RepositoryFactory
                                            .getEvaluationResultDao(
                                                    FacebookSdk.getApplicationContext()))
                                    .getEvaluationResultDao()
                                    .getLastEvaluationResultForHabit(habit.getId()).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).defaultIfEmpty(new EvaluationResult(-1.0F, new java.sql.Date(new java.util.Date().getTime()), habit.getId()))
                                    .subscribe(new Consumer<EvaluationResult>() {
                                        @Override
                                        public void accept(EvaluationResult evaluationResult) {
                                            TextView evaluationTv = layout.
                                                    findViewById(R.id.evaluation_info_tv);
                                            // For the placeholder, the code prompts for a first
                                            // evaluation and leaves the progress value unset.
                                            if (evaluationResult.progress == -1.0F) {
                                                evaluationTv.setVisibility(View.VISIBLE);
                                                evaluationTv.setText("Evaluate yourself");
                                                progressView.setVisibility(View.VISIBLE);
                                            } else {
                                                // The deprecated Date constructor counts years from 1900
                                                java.util.Date date_current = new Date(year - 1900, month, day, 0, 0, 0);
                                                // The difference from midnight today is made
                                                // absolute and truncated to whole days. A result
                                                // stored 3 days ago gives diffDays 3 and the label
                                                // "Next in 4d"; 7 or more days brings back the
                                                // evaluate prompt.
                                                long diff = Math.abs(date_current.getTime() - evaluationResult.date.getTime());
                                                long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                                                evaluationTv.setVisibility(View.VISIBLE);
                                                if (diffDays >= 7) {
                                                    evaluationTv.setText("Evaluate yourself");
                                                } else {
                                                    evaluationTv.setText("Next in " + (7 - diffDays) + "d");
                                                }
                                                progressView.setVisibility(View.VISIBLE);
                                                // Progress is stored as a fraction; dividing by 0.01
                                                // and rounding gives a percentage, so 0.734 becomes
                                                // 73.
                                                setProgressResult(progressView,
                                                        Math.round(evaluationResult.progress / 0.01f));
                                            }
                                        }
                                    });
                        }
                    }
                });
        // Hidden until the daily-focus lookup finds a stored row and shows it.
        layout.findViewById(R.id.habitPushNotifications).setVisibility(View.GONE);
        if (habit.getHowTo() != null) {
            String howToString = habit.getHowTo();
            // Custom how-to text is plain text. It is wrapped in an ic_daily_action tag, its
            // newlines become br tags, and the instruction and explanation headers are hidden.
            if (habit.isCustomHabit()) {
                howToString = "<ic_daily_action>" +
                        howToString.
                                replaceAll("\n", "<br/>") +
                        "</ic_daily_action>";
                layout.findViewById(R.id.instructions_tv).setVisibility(View.GONE);
                layout.findViewById(R.id.explanation_tv).setVisibility(View.GONE);
            } else {
                // Other habits carry HTML, so raw newlines and tabs are dropped instead.
                howToString = howToString.replaceAll("[\n\t]", "");
            }
            // Each list item gets two line breaks before its closing tag, so "<li>A</li>" becomes
            // "<li>A<br/><br/></li>", spacing the items apart.
            String finalHabit = howToString.replaceAll("</li>", "<br/><br/></li>");
            HtmlTextView description = layout.findViewById(R.id.textView);
            description.setHtml("<html><head>" +
                    "<style>" +
                    "</style></head><body>" +
                    finalHabit +
                    "</body></html>"
            );
        }

        if (habit.getDescription() != null) {
            HtmlTextView description = layout.findViewById(R.id.habitDescription);
            // Newlines and tabs are stripped because the description is rendered as HTML.
            description.setHtml(habit.getDescription().replaceAll("[\n\t]", ""));
        } else {
            // With no description, its header is hidden.
            layout.findViewById(R.id.explanation_tv).setVisibility(View.GONE);
        }

        if (habit.getBookTitle() != null && habit.getAuthor() != null) {
            // The first %s is replaced with the book title and the second with the author; this
            // branch needs both.
            String result = habitBookTitleAndAuthor.replaceFirst("%s", habit.getBookTitle()).
                    replaceFirst("%s", habit.getAuthor());
            HtmlTextView bookDescription = (HtmlTextView) layout.findViewById(R.id.habitBookTitleAndAuthor);
            bookDescription.setHtml(result);
            bookDescription.setOnClickListener((view) -> onClickBookTitleView(context, habit.getBookId()));
        } else if ((habit.getBookTitle() != null && habit.getAuthor() != null) || habit.getDescription() != null) {
            layout.findViewById(R.id.card_view).setVisibility(View.GONE);
        } else {
            // No book data and no description, so every explanation section is hidden.
            layout.findViewById(R.id.habitExplanation).setVisibility(View.GONE);
            layout.findViewById(R.id.instructions_tv).setVisibility(View.GONE);
            layout.findViewById(R.id.explanation_tv).setVisibility(View.GONE);
        }
        if (!habit.isCustomHabit()) {
            // Only non-custom habits get their id as the page tag.
            layout.setTag(habit.getId());
        }
        // The top bar image is always hidden. The whole book card also opens the habit's book,
        // whichever branch above ran.
        layout.findViewById(R.id.topBarImageView).setVisibility(View.GONE);
        ((ComplexView) layout.findViewById(R.id.card_view)).setOnClickListener((view) -> onClickBookTitleView(context, habit.getBookId()));
    }

    private static void onClickBookTitleView(Context context, long bookId) {
        // Opens the main screen on this book. CLEAR_TOP drops activities above an existing
        // MainUserActivity, and NEW_TASK allows starting from a context that is not an activity.
        context.startActivity(new Intent(context, MainUserActivity.class)
                .putExtra("extra.show.book.id", bookId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }

    public static View createChapterHabitView(Context context, Habit habit, ViewGroup container, boolean headerHabit, int indexColour) {
        // A null habit yields a null row, so callers must check before adding it; otherwise the
        // row is inflated unattached for the caller to add.
        if (habit == null) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.hs_user_habit_row, container, false);
        ((TextView) layout.findViewById(R.id.hsHabitShortTitle)).setText(habit.getTitle());
        ImageView cropImageView = (ImageView) layout.findViewById(R.id.hsHabitCategoryImage);
        cropImageView.setClipToOutline(true);
        // Only non-custom habits load a thumbnail through Glide, showing the default logo while it
        // loads; custom habits keep the layout's image.
        if (!habit.isCustomHabit()) {
            Glide.with(context).load(habit.getThumbnail())
                    .apply((new RequestOptions().placeholder(R.drawable.default_habit_logo))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(cropImageView);
        }
        // The category image is tinted with the filter ColorsUtils gives for indexColour.
        cropImageView.setColorFilter(ColorsUtils.getColorFilter
                (context, indexColour));
        ((ComplexView) layout.findViewById(R.id.card_view)).setTag(habit.getId());
        ImageView imageViewPadlock = (ImageView) layout.findViewById(R.id.hsPadlockImage);
        Drawable mDrawable;
        // Header rows show a lock icon and other rows a chevron; both are tinted grey below.
        if (headerHabit) {
            mDrawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_baseline_lock_24);
        } else {
            mDrawable = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_chevron_right);
        }
        // MULTIPLY blends the icon's pixels with grey.
        mDrawable.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.grey), PorterDuff.Mode.MULTIPLY);
        imageViewPadlock.setImageDrawable(mDrawable);
        return layout;
    }

    /**
     * The view's context may be a ContextWrapper around the activity, so the base-context chain is
     * walked. Throws if no AbstractJalneLinActivity is found.
     */
    private static AbstractJalneLinActivity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof AbstractJalneLinActivity) {
                return (AbstractJalneLinActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new RuntimeException("Couldn't cast context as AbstractJalneLinActivity");
    }

    private static void onEvaluationButtonClick(View view, Habit habit) {
        Intent intent = new Intent(FacebookSdk.getApplicationContext(), EvaluationQuestionsActivity.class);
        intent.putExtra("extra.habit.id", habit.getId());
        AbstractJalneLinActivity activity = getActivity(view);
        // The result returns to that activity's onActivityResult with request code 105.
        activity.startActivityForResult(intent, 105);
    }

    public static void onCreateHabitClick(View view, Habit habit, Context context) {
        // The button hides at once and the evaluation label takes the main button background. This
        // is the same look setVisibilityOfDailyFocusButtons applies once a daily focus exists, set
        // here without waiting for the new row.
        view.setVisibility(View.INVISIBLE);
        view.getRootView().
                findViewById(R.id.evaluation_info_tv).
                setBackground(ContextCompat.getDrawable(context, R.drawable.main_button_background));
        Intent intent = new Intent(getActivity(view), AddDailyFocusActivity.class);
        intent.putExtra("extra.habit.id", habit.getId());
        getActivity(view).startActivity(intent);
    }

    private static void setProgressResult(CircleProgressView progressView, int i) {
        // The value is the rounded percentage computed in the evaluation callback.
        progressView.setValue(i);
    }

    private static void setVisibilityOfDailyFocusButtons(Context context, long habitId, View layout) {
        // When no daily focus exists, the lookup emits a placeholder; a habit id of -1 marks that
        // placeholder everywhere in this class.
        RoomDAOFactory.getDailyFocusOperations
                (RepositoryFactory.getDailyFocusDAO(context)).getDailyFocusDAO()
                .getDailyFocusForHabit(habitId).subscribeOn(Schedulers.io())
                .defaultIfEmpty(new DailyFocus(-1L, null, 1L, 1L, -1, -1, false, null))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DailyFocus>() {
            @Override
            public void accept(final DailyFocus dailyFocus) {
                // A stored row styles the evaluation label, hides the create button and shows the
                // notification controls; the placeholder does the reverse.
                if (dailyFocus.getHabitId() != -1) {
                    layout.findViewById(R.id.evaluation_info_tv)
                            .setBackground(ContextCompat.getDrawable(context, R.drawable.main_button_background));
                }
                layout.findViewById(R.id.create_habit).setVisibility(dailyFocus.getHabitId() != -1 ? View.INVISIBLE : View.VISIBLE);
                layout.findViewById(R.id.habitPushNotifications).setVisibility(dailyFocus.getHabitId() == -1 ? View.GONE : View.VISIBLE);
                if (dailyFocus.getHabitId() != -1) {
                    // The controls are wired only for a stored row, so the placeholder is never
                    // saved or scheduled.
                    setControlsForChangingNotificationTime(dailyFocus, context, layout);
                }
            }
        });
    }

    private static void setControlsForChangingNotificationTime(DailyFocus dailyFocus, Context context, View view) {
        SwitchCompat pushHabitSwitch = view.findViewById(R.id.push_habit_switch);
        Spinner dailySequency = view.findViewById(R.id.daily_sequency);
        TextView habitPushTime = view.findViewById(R.id.habit_push_time);
        // Filled before the listener is created, so lastPosition starts from the filled spinner's
        // selection.
        NotificationTimeIntervalUtils.addToSpinner(context, dailySequency);
        dailySequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner also reports its initial selection on layout; only a changed pick is
            // the user's and is saved.
            private int lastPosition = dailySequency.getSelectedItemPosition();

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                if (i == lastPosition) {
                    return;
                }
                lastPosition = i;
                // The new frequency is set on the DailyFocus captured when the controls were
                // built, then saved to the re-read row and passed with its stored hour, minute
                // and switch state to the scheduler.
                dailyFocus.setPushFrequency(NotificationTimeIntervalUtils.getTimeForSelection(dailySequency.getSelectedItem().toString()));
                RoomDAOFactory.getDailyFocusOperations
                        (RepositoryFactory.getDailyFocusDAO(context)).getDailyFocusDAO()
                        .getDailyFocusForHabit(dailyFocus.getHabitId()).subscribeOn(Schedulers.io())
                        .defaultIfEmpty(new DailyFocus(-1L, null, 1L, 1L, -1, -1, false, null))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<DailyFocus>() {
                            @Override
                            public void accept(final DailyFocus stored) {
                                // If the row is no longer found, nothing is saved or scheduled.
                                if (stored.getHabitId() != -1) {
                                    stored.setPushFrequency(dailyFocus.getPushFrequency());
                                    NotificationUtils.updateDailyFocus(context, stored);
                                    JalneLinScheduler.getInstance().setDailyNotificationForHabit(context,
                                            stored.getPushHour(),
                                            stored.getPushMinute(),
                                            stored.getHabitId(),
                                            stored.getPushIsOn(),
                                            stored.getPushFrequency());
                                }
                            }
                        });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The time label shows the time stored in the captured row.
        NotificationUtils.refreshPushTime(dailyFocus, habitPushTime);
        // Set before the listener is attached, so applying the initial state does not save or
        // reschedule.
        pushHabitSwitch.setChecked(dailyFocus.getPushIsOn());
        pushHabitSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Each toggle re-reads the row, so the save uses the current hour, minute and
            // frequency rather than the copy captured when the controls were built.
            RoomDAOFactory.getDailyFocusOperations
                    (RepositoryFactory.getDailyFocusDAO(context)).getDailyFocusDAO()
                    .getDailyFocusForHabit(dailyFocus.getHabitId()).subscribeOn(Schedulers.io())
                    .defaultIfEmpty(new DailyFocus(-1L, null, 1L, 1L, -1, -1, false, null))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DailyFocus>() {
                        @Override
                        public void accept(final DailyFocus dailyFocus) {
                            if (dailyFocus.getHabitId() != -1) {
                                dailyFocus.setPushIsOn(isChecked);
                                // Every toggle stamps the edit date with the current time.
                                dailyFocus.setPushLastEditDate(new java.sql.Date(System.currentTimeMillis()));
                                NotificationUtils.updateDailyFocus(context, dailyFocus);
                                JalneLinScheduler.getInstance().setDailyNotificationForHabit(context,
                                        dailyFocus.getPushHour(),
                                        dailyFocus.getPushMinute(),
                                        dailyFocus.getHabitId(),
                                        isChecked,
                                        dailyFocus.getPushFrequency());
                            }
                        }
                    });
        });
        habitPushTime.setOnClickListener((View v) -> {
            // A tap re-reads the row so the picker opens on the stored values; with no row,
            // nothing opens.
            RoomDAOFactory.getDailyFocusOperations
                    (RepositoryFactory.getDailyFocusDAO(context)).getDailyFocusDAO()
                    .getDailyFocusForHabit(dailyFocus.getHabitId()).subscribeOn(Schedulers.io())
                    .defaultIfEmpty(new DailyFocus(-1L, null, 1L, 1L, -1, -1, false, null))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DailyFocus>() {
                        @Override
                        public void accept(final DailyFocus dailyFocus) {
                            if (dailyFocus.getHabitId() != -1) {
                                NotificationUtils.showPushTimePickerDialog(context,
                                        dailyFocus, habitPushTime);
                            }
                        }
                    });
        });
    }
}
