/*
 * Builds and shows the app's dialogs from static helpers, each inflating a layout or using an
 * AlertDialog builder, wiring button listeners, and then calling show(). The rating flow is a
 * chain: the ask-to-rate dialog closes itself and goes to onNegativeRateClick (log, mark as rated,
 * open the feedback form) or to onPositiveRateClick (log, hand off to RateUsFunctions). The audio
 * speed dialog keeps its working value only as text in a TextView; increase and decrease parse
 * that text and rewrite it through round, and onSaveClickListener parses it once more to store it
 * before calling the caller's listener. The class has no fields, so no state is shared between
 * calls.
 */
package com.jalnelin.android.functionalities.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.facebook.FacebookSdk;
import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.firestore.BooksRepository;
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;
import com.jalnelin.android.logger.EventFactory;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.model.rate.AppRateRepository;
import com.jalnelin.android.model.time.Time;
import com.jalnelin.android.rate_us.RateUsFunctions;
import com.jalnelin.android.utils.MainUtils;
import com.revenuecat.purchases.EntitlementInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class JalneLinDialogs {

    /**
     * Shows the rating question; a tap on the negative text or the positive button closes this
     * dialog and then runs the matching handler.
     */
    public static void showAskToRateDialog(AbstractJalneLinActivity jalneLinActivity,
                                           AppRateRepository appRateRepository, String coachName) {

        final AppCompatDialog askToRateDialog = new AppCompatDialog(jalneLinActivity, R.style.RateUsDialogStyle);
        final View dialogView = jalneLinActivity.getLayoutInflater().inflate(R.layout.ask_to_rate_app_dialog, null);

        TextView askToRateQuestionTv = dialogView.findViewById(R.id.ask_to_rate_question_tv);
        String question = jalneLinActivity.getString(R.string.we_d_love_to_know_if_you_are_enjoying_mentorist);
        // A null or empty name keeps the generic question; the empty check also protects the
        // substring(0, 1) call below.
        if (coachName != null && !coachName.isEmpty()) {
            // Only the first character is upper-cased, so "anna" becomes "Anna", which is then put
            // in front of the name-version string in place of the generic question.
            String capitalizedCoachName = coachName.substring(0, 1).toUpperCase() + coachName.substring(1);
            question = capitalizedCoachName + jalneLinActivity.getString(R.string.we_d_love_to_know_if_you_are_enjoying_mentorist_name_version);
        }
        askToRateQuestionTv.setText(question);

        TextView negativeInfoTv = dialogView.findViewById(R.id.negative_info_tv);
        negativeInfoTv.setOnClickListener(v -> {
            // Dismissing first means only the follow-up dialog or popup stays on screen.
            askToRateDialog.dismiss();
            onNegativeRateClick(jalneLinActivity, appRateRepository);
        });

        Button positiveInfoButton = dialogView.findViewById(R.id.positive_info_button);
        positiveInfoButton.setOnClickListener(v -> {
            askToRateDialog.dismiss();
            onPositiveRateClick(jalneLinActivity, appRateRepository);
        });

        // The no-title feature is requested before setContentView, because window features must be
        // requested before content is added.
        askToRateDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        askToRateDialog.setContentView(dialogView);
        askToRateDialog.setCanceledOnTouchOutside(true);
        askToRateDialog.show();
    }

    /**
     * The negative answer still marks the user as rated through the repository, and then offers
     * the feedback form instead of the store.
     */
    private static void onNegativeRateClick(AbstractJalneLinActivity jalneLinActivity, AppRateRepository appRateRepository) {
        jalneLinActivity.getEventLogger().logUserRatedAppNegative(jalneLinActivity.getUuid());

        appRateRepository.markUserHasRated();
        showAskForFeedbackDialog(jalneLinActivity);
    }

    /**
     * This path does not call markUserHasRated itself; the repository is passed on to
     * RateUsFunctions together with the activity.
     */
    private static void onPositiveRateClick(AbstractJalneLinActivity jalneLinActivity, AppRateRepository appRateRepository) {
        jalneLinActivity.getEventLogger().logUserRatedAppPositive(jalneLinActivity.getUuid());

        RateUsFunctions.INSTANCE.showRateUpPopUp(jalneLinActivity, appRateRepository);
    }

    /**
     * Takes a plain Activity, so it can also be opened outside the rating flow.
     */
    public static void showAskForFeedbackDialog(Activity jalneLinActivity) {
        final AppCompatDialog askForFeedbackDialog = new AppCompatDialog(jalneLinActivity, R.style.RateUsDialogStyle);
        final View dialogView = jalneLinActivity.getLayoutInflater().inflate(R.layout.send_us_feedback_dialog, null);

        Button sendFeedbackButton = dialogView.findViewById(R.id.sendFeedbackButton);
        EditText feedbackInput = dialogView.findViewById(R.id.userFeedback);
        TextView skipDialogTv = dialogView.findViewById(R.id.skip_dialog_tv);

        sendFeedbackButton.setOnClickListener(v -> {
            Editable feedbackText = feedbackInput.getText();
            // Null or empty text only shows a toast and leaves the dialog open. Text made only of
            // spaces is not empty and is sent.
            if (feedbackText == null || feedbackText.toString().isEmpty()) {
                Toast.makeText(FacebookSdk.getApplicationContext(), R.string.empty_message_error, Toast.LENGTH_SHORT).show();
            } else {
                // The logger is built from the SDK's application context, and the device UUID is
                // read anew on each send.
                EventLogger eventLogger = EventFactory.createEventLogger(FacebookSdk.getApplicationContext());
                DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(jalneLinActivity.getApplicationContext());
                eventLogger.logFeedback(feedbackText.toString(), deviceUuidFactory.getDeviceUuid().toString());
                Toast.makeText(jalneLinActivity.getApplicationContext(), R.string.after_feedback_sent_message, Toast.LENGTH_SHORT).show();

                // The dialog closes only after a non-empty message was logged.
                askForFeedbackDialog.dismiss();
            }
        });

        skipDialogTv.setOnClickListener(v -> askForFeedbackDialog.dismiss());

        askForFeedbackDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        askForFeedbackDialog.setContentView(dialogView);
        askForFeedbackDialog.setCanceledOnTouchOutside(true);
        askForFeedbackDialog.show();
    }


    /**
     * setCanceledOnTouchOutside is not called here, so the dialog keeps its default outside-touch
     * behaviour; the got-it view dismisses it.
     */
    public static void showResetPasswordSuccessDialog(AppCompatActivity activity) {
        final AppCompatDialog resetPasswordSuccessDialog = new AppCompatDialog(activity, R.style.AlertDialogStyle);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.lp_reset_password_success_dialog, null);
        View gotItTv = dialogView.findViewById(R.id.lpDialogGotIt);
        gotItTv.setOnClickListener(v -> resetPasswordSuccessDialog.dismiss());

        resetPasswordSuccessDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        resetPasswordSuccessDialog.setContentView(dialogView);

        resetPasswordSuccessDialog.show();
    }

    /**
     * setCancelable(false) blocks the back button and outside taps, so only OK, which runs the
     * caller's listener, or CANCEL can close the dialog.
     */
    public static void showConfirmLogoutButton(final AppCompatActivity context,
                                               DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context, R.style.AlertDialogStyle)

                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("CANCEL", (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .setTitle(context.getString(R.string.app_name))
                .setMessage("Are you sure you want to log out?")
                .create().show();
    }

    /**
     * Same pattern as the logout confirmation: it cannot be cancelled, OK runs the caller's
     * listener, and CANCEL only dismisses.
     */
    public static void showDeleteAccountAskButton(final AppCompatActivity context,
                                               DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context, R.style.AlertDialogStyle)

                .setPositiveButton("OK", onClickListener)
                .setNegativeButton("CANCEL", (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .setTitle(context.getString(R.string.app_name))
                .setMessage("Are you sure you want to delete account and all your data ?")
                .create().show();
    }

    /**
     * Cannot be cancelled; Remove runs the caller's listener and Cancel only dismisses.
     */
    public static void showConfirmRemoveTrackedHabitDialog(final AppCompatActivity context,
                                                           DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setPositiveButton("Remove", onClickListener)
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .setTitle(context.getString(R.string.remove_tracked_habit_title))
                .setMessage(context.getString(R.string.remove_tracked_habit_message))
                .create().show();
    }

    public static void showDailyWelcomeDialog(AppCompatActivity activity) {
        final AppCompatDialog dailyWelcomeDialog = new AppCompatDialog(activity, R.style.AlertDialogStyle);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.daily_welcome_dialog, null);
        View doneButton = dialogView.findViewById(R.id.doneButton);

        doneButton.setOnClickListener(v -> dailyWelcomeDialog.dismiss());

        dailyWelcomeDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dailyWelcomeDialog.setContentView(dialogView);
        // Outside touches are ignored here, so the done button is the intended way to close the
        // dialog.
        dailyWelcomeDialog.setCanceledOnTouchOutside(false);

        Window window = dailyWelcomeDialog.getWindow();
        // getWindow() can return null, so the transparent background is applied only when a window
        // exists.
        if (window != null) {
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        dailyWelcomeDialog.show();
    }

    public static void showChangeNameDialog(AppCompatActivity activity,
                                            View.OnClickListener onClickListener,
                                            String oldName) {
        JalneLinDialogBuilder dialog = new JalneLinDialogBuilder(activity, R.layout.change_name_dialog)
                .dismissOnViewClick(R.id.cancel_button)
                .onViewClickActionWithDismiss(R.id.confirm_button, onClickListener);

        // The builder has already inflated the view, so the input can be pre-filled with the old
        // name before build() is called.
        EditText editText = dialog.getDialogView().findViewById(R.id.name_input);
        editText.setText(oldName);

        dialog.build().show();
    }

    public static void showChangeSeedAdjustmentDialog(AppCompatActivity activity,
                                                      View.OnClickListener onClickListener) {
        JalneLinDialogBuilder jalneLinDialogBuilder =
                new JalneLinDialogBuilder(activity, R.layout.change_audio_speed_dialog);
        jalneLinDialogBuilder.onDismissListener(null);
        jalneLinDialogBuilder.dismissOnViewClick(R.id.cancel_button);

        TextView audioSpeed = jalneLinDialogBuilder.getDialogView().findViewById(R.id.audio_speed);

        // Confirm first stores the speed shown, then runs the caller's listener, and the builder
        // dismisses the dialog.
        jalneLinDialogBuilder.onViewClickActionWithDismiss(R.id.confirm_button,
                (view) -> onSaveClickListener(view, audioSpeed, onClickListener, activity));

        // The stored speed is shown rounded to two places, so 1.0f is displayed as "1.00".
        audioSpeed.setText(round(MainUtils.getAudioSpeed(activity), 2).toString());

        jalneLinDialogBuilder.getDialogView().findViewById(R.id.minus_button)
                .setOnClickListener(v -> decrease(audioSpeed));

        jalneLinDialogBuilder.getDialogView().findViewById(R.id.plus_button)
                .setOnClickListener(v -> increase(audioSpeed));

        jalneLinDialogBuilder.build().show();
    }

    /**
     * The TextView text is only written by round here, so it parses as a plain decimal such as
     * "1.25".
     */
    public static void onSaveClickListener(View confirmButtonView,
                                           TextView audioSpeedTv,
                                           View.OnClickListener onClickListener,
                                           Context context) {

        // The value is read from the screen text rather than from storage, so it includes every
        // plus and minus tap.
        float audioSpeed = Float.parseFloat(audioSpeedTv.getText().toString());
        MainUtils.setAudioSpeed(context, audioSpeed);
        onClickListener.onClick(confirmButtonView);
    }

    public static BigDecimal round(float d, int decimalPlace) {
        // Going through Float.toString keeps the short decimal form: 1.05f becomes "1.05", while
        // new BigDecimal(1.05f) would hold the float's full binary expansion, 1.0499999523….
        BigDecimal bd = new BigDecimal(Float.toString(d));
        // Rounds half up to the given scale: 0.125 becomes 0.13 and 1.0500001 becomes 1.05.
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd;
    }

    private static void increase(TextView audioSpeed) {
        float audioSpeedFloat = Float.parseFloat(audioSpeed.getText().toString());
        // Steps only while the value is below 5, so the largest value shown is 5.00. Each step
        // parses the rounded text again, so float error does not build up.
        if (audioSpeedFloat < 5f) {
            audioSpeedFloat += 0.05f;
            audioSpeed.setText(round(audioSpeedFloat, 2).toString());
        }
    }

    private static void decrease(TextView audioSpeed) {
        float audioSpeedFloat = Float.parseFloat(audioSpeed.getText().toString());
        // Steps down while the value is at least 0.1: 0.10 becomes 0.05, and 0.05 is below the
        // limit, so 0.05 is the smallest value shown.
        if (audioSpeedFloat >= 0.1f) {
            audioSpeedFloat -= 0.05f;
            audioSpeed.setText(round(audioSpeedFloat, 2).toString());
        }
    }

    /**
     * Uses the standard OK label for the positive button.
     */
    public static void showAlert(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        showAlert(context, title, message, onClickListener, R.string.dialogOk);
    }

    public static void showAlert(Context context, String title, String message,
                                 DialogInterface.OnClickListener onClickListener,
                                 int positiveButtonText) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AlertDialogStyle);

        alert.setTitle(title);
        // The dialog can be cancelled. A null positive listener, as the membership popup passes,
        // makes that button only close the dialog.
        alert.setCancelable(true);
        alert.setMessage(message);
        alert.setPositiveButton(positiveButtonText, onClickListener);
        // A null listener on the negative button just closes the dialog.
        alert.setNegativeButton(R.string.cancel, null);
        alert.show();
    }

    private static void showStandardInformDialog(Activity activity, String title) {
        AlertDialog.Builder informDialog = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_inform, null);
        informDialog.setView(dialogView);

        TextView titleTV = dialogView.findViewById(R.id.title_tv);
        titleTV.setText(title);

        Button okButton = dialogView.findViewById(R.id.ok_button);

        // The OK listener is attached after create() because it needs the AlertDialog instance to
        // dismiss.
        AlertDialog dialog = informDialog.create();
        okButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Loads the given books on the IO scheduler, then builds the locked-book dialog on the main
     * thread from their titles.
     */
    public static void showLockBookDialog(Activity activity,
                                          boolean todayMode,
                                          List<String> lastMonthReadBooks,
                                          View.OnClickListener alertDialogButtonAction) {
        BooksRepository booksRepository = new BooksRepository();
        booksRepository
                .getBooks(lastMonthReadBooks, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        books -> {
                            // The result can arrive after the activity has closed, and showing a
                            // dialog on a finishing or destroyed activity would fail, so the
                            // result is dropped.
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                            String message = activity.getString(R.string.free_member_books_read_info);
                            // Today mode names only the first book and needs at least one result;
                            // books.get(0) throws on an empty list.
                            if (todayMode) {
                                message += activity.getString(R.string.unlocked_book_today)
                                                + books.get(0).getTitle();
                            } else {
                                message += activity.getString(R.string.unlocked_books_this_month);

                                // Titles are joined with " and " only between items, so A, B, C
                                // gives "A and B and C".
                                for (int i = 0; i < books.size(); i++) {
                                    message += books.get(i).getTitle();

                                    if (i < books.size() - 1) {
                                        message += " and ";
                                    }
                                }
                            }

                            AlertDialog.Builder dialogBuilder =
                                    new AlertDialog.Builder(activity, R.style.AlertDialogStyle);

                            View dialogView = activity
                                    .getLayoutInflater()
                                    .inflate(R.layout.dialog_locked_book, null);

                            dialogBuilder.setView(dialogView);
                            TextView messageTv = dialogView.findViewById(R.id.message_tv);
                            messageTv.setText(message);
                            Button button = dialogView.findViewById(R.id.see_details_button);
                            // The button runs the caller's action but does not dismiss the dialog
                            // itself.
                            button.setOnClickListener(alertDialogButtonAction);

                            dialogBuilder.create().show();
                        },
                        throwable -> EventLogger.logErrorMessage(throwable.getMessage()));
    }

    public static void showMembershipStatusPopup(Context context, EntitlementInfo entitlementInfo) {
        // No entitlement is shown as an expired membership.
        if (entitlementInfo == null) {
            showAlert(context, context.getResources().getString(R.string.your_membership_status),
                    context.getResources().getString(R.string.membership_expired), null);
        } else {
            // Dates use an abbreviated month, a two-digit day and the year in the device locale.
            DateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());

            // replaceFirst puts the purchase date into the first "%s" of the member-since string.
            String message = context.getResources().getString(R.string.member_since)
                    .replaceFirst("%s", dateFormat.format(entitlementInfo.getOriginalPurchaseDate()));
            String detailInfo;

            // An expiry more than 100 years ahead counts as a lifetime membership.
            if(entitlementInfo.getExpirationDate() != null &&
                    entitlementInfo.getExpirationDate().after(Time.get100yearsInFuture())) {
                detailInfo = message + context.getResources().getString(R.string.expires_lifetime);
            } else {
                // Otherwise the expiry date is put into the text, or the does-not-expire string
                // when there is no expiry date.
                detailInfo = message + context.getResources().getString(R.string.expires_at)
                        .replaceFirst("%s", entitlementInfo.getExpirationDate() != null ?
                                dateFormat.format(entitlementInfo.getExpirationDate()) :
                                context.getResources().getString(R.string.does_not_expire));
            }

            // The store-management note is always added at the end, whichever expiry text was
            // chosen.
            detailInfo += context.getResources().getString(R.string.menage_from_google_play_store);

            showAlert(context, context.getResources().getString(R.string.your_membership_status),
                    detailInfo, null);
        }
    }

    public static void showUnlockBookConfirmationDialog(Context context,
                                                        DialogInterface.OnClickListener onClickListener) {
        // Uses the five-argument showAlert so the positive button gets the unlock label instead of
        // OK.
        showAlert(context,
                context.getResources().getString(R.string.book_unlocking_confirmation_dialog_title),
                context.getResources().getString(R.string.book_unlocking_confirmation_dialog_info),
                onClickListener,
                R.string.book_unlocking_confirmation_dialog_positive_button);
    }

    public static void showBatteryOptimizationDialog(final Activity activity,
                                               DialogInterface.OnClickListener onClickListener) {
        // Cannot be cancelled; Allow runs the caller's listener and Deny only dismisses.
        new AlertDialog.Builder(activity, R.style.AlertDialogStyle)

                .setPositiveButton(activity.getString(R.string.allow), onClickListener)
                .setNegativeButton(activity.getString(R.string.deny), (dialog, which) -> dialog.dismiss())
                .setCancelable(false)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage(activity.getString(R.string.battery_optimization_dialog_message))
                .create().show();
    }
}
