/*
 * Static helpers that build and show the app's dialogs. Most use an AppCompatDialog with a custom
 * layout and its title removed, wired with button handlers that dismiss. The confirmations use
 * AlertDialog.Builder with a caller-supplied positive action. Several build through
 * JalneLinDialogBuilder. The audio speed dialog keeps its value as text in a TextView, steps it by
 * 0.05 rounded to two places, and saves it only on confirm.
 */
package com.jalnelin.android.activity.dialog;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.facebook.FacebookSdk;
import com.jalnelin.android.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.authorization.DeviceUuidFactory;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.database.Book;
import com.jalnelin.android.model.event.EventFactory;

import java.math.BigDecimal;
import java.util.List;

public class JalneLinDialogs {

    /**
     * The rating is cast to int, which truncates; for example 3.5 stars reaches onRate as 3.
     */
    public static void showAskToRateDialog(final AppCompatActivity context, final AskToRateApplyListener onApplyListener) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.AlertDialogStyle);

        View dialogView = context.getLayoutInflater().inflate(R.layout.ask_to_rate_app_dialog, null);
        TextView  askToRateQuestionTitle = dialogView.findViewById(R.id.ask_to_rate_question_tv);
        askToRateQuestionTitle.setText(context.getString(R.string.how_would_you_rate));

        final Button sendRateButton = dialogView.findViewById(R.id.sendRateButton);
        final AppCompatRatingBar ratingBar = dialogView.findViewById(R.id.app_rating_bar);

        sendRateButton.setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog is dismissed before the callback runs.
            onApplyListener.onRate((int)ratingBar.getRating());
        });

        ratingBar.setOnRatingBarChangeListener((ratingBar12, rating, fromUser) -> {

            // Only ever makes the send button visible, so it stays shown after the first rating
            // change.
            if(sendRateButton.getVisibility() == View.GONE)
                sendRateButton.setVisibility(View.VISIBLE);
        });

        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showAskForFeedbackDialog(final AppCompatActivity context) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.AlertDialogStyle);

        View dialogView = context.getLayoutInflater().inflate(R.layout.send_us_feedback_dialog, null);

        final Button sendFeedbackButton = dialogView.findViewById(R.id.sendFeedbackButton);
        final EditText userFeedback = dialogView.findViewById(R.id.userFeedback);

        sendFeedbackButton.setOnClickListener(v -> {
            // Logs the typed feedback together with this device's UUID, through a logger built
            // from the Facebook SDK's application context.
            EventFactory.createEventLogger(FacebookSdk.getApplicationContext())
                    .logFeedback(userFeedback.getText().toString(), new DeviceUuidFactory(context.getApplicationContext()).getDeviceUuid().toString());
            Toast.makeText(context.getApplicationContext(), R.string.after_feedback_sent_message, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        });

        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showResetPasswordSuccessDialog( final AppCompatActivity context ) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.AlertDialogStyle);
        final View dialogView = context.getLayoutInflater().inflate(R.layout.lp_reset_password_success_dialog, null);
        dialogView.findViewById(R.id.lpDialogGotIt).setOnClickListener(view -> dialog.dismiss());
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Picks 12- or 24-hour display from the device setting.
     */
    public static void showTimePickerDialog( final Context context, final TimePickerDialog.OnTimeSetListener timePickHandler, int hourOfDay, int minute ) {
        final TimePickerDialog dialog = new TimePickerDialog(context, R.style.TimePickerDialogTheme, timePickHandler, hourOfDay, minute, DateFormat.is24HourFormat(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        dialog.show();
    }

    /**
     * Outside touches do not close this dialog, so it closes only through one of its two buttons.
     */
    public static void showAskToRateOnAppStoreDialog(final AbstractJalneLinActivity context) {
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.AlertDialogStyle);

        final View dialogView = context.getLayoutInflater().inflate(R.layout.ask_to_store_rate_dialog, null);
        dialogView.findViewById(R.id.dismiss_store_rate).setOnClickListener(view -> {
            context.getEventLogger().logClickedRateLater(context.getUuid());
            dialog.dismiss();
        });

        dialogView.findViewById(R.id.accept_store_rate).setOnClickListener(view -> {
            context.getEventLogger().logClickedRateNow(context.getUuid());
            // A market URI with this app's package name targets the app's own store listing.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=" +
                    context.getPackageName()));
            try {
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException ignored) {
                // No app can open the market URI; just close the dialog.
            }
            // Runs whether or not a store app could be opened.
            dialog.dismiss();
        });

        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showConfirmLogoutButton(final AppCompatActivity context,
                                                   final DialogInterface.OnClickListener dialogInterface){
        // Not cancelable, so the user must pick OK or CANCEL; OK runs the caller's listener.
        new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setPositiveButton("OK", dialogInterface)
                .setNegativeButton("CANCEL", (dialogInterface1, i) -> dialogInterface1.dismiss())
                .setCancelable(false)
                .setTitle(context.getString(R.string.app_name))
                .setMessage("Are you sure you want to log out?")
                .create()
                .show();
    }

    public static void showConfirmRemoveTrackedHabitDialog(final AppCompatActivity context,
                                                           final DialogInterface.OnClickListener dialogInterface) {
        new AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setPositiveButton("Remove", dialogInterface)
                .setNegativeButton("Cancel", (dialogInterface1, i) -> dialogInterface1.dismiss())
                .setCancelable(false)
                .setTitle(context.getString(R.string.remove_tracked_habit_title))
                .setMessage(context.getString(R.string.remove_tracked_habit_message))
                .create()
                .show();
    }

    public static void showDailyWelcomeDialog(AppCompatActivity context) {
        final AppCompatDialog  dialog = new AppCompatDialog(context, R.style.AlertDialogStyle);
        final View dailyWelcomeContent = context.getLayoutInflater().inflate(R.layout.daily_welcome_dialog, null);

        dailyWelcomeContent.findViewById(R.id.doneButton).setOnClickListener(view -> dialog.dismiss());

        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dailyWelcomeContent);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the layout's own shape visible.
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public static void showFirstHabitDialog(final AppCompatActivity context) {
        new JalneLinDialogBuilder(context, R.layout.first_habit_show_dialog)
                .dismissOnViewClick(R.id.doneButton)
                .build()
                .show();
    }

    /**
     * The name field is prefilled before showing, and the confirm button dismisses the dialog and
     * then calls confirmListener with the clicked button.
     */
    public static void showChangeNameDialog(final AppCompatActivity context, final View.OnClickListener confirmListener, String currentName) {
        final JalneLinDialogBuilder builder = new JalneLinDialogBuilder(context, R.layout.change_name_dialog)
                .dismissOnViewClick(R.id.cancel_button)
                .onViewClickActionWithDismiss(R.id.confirm_button, confirmListener);

        TextView nameTextView = builder.getDialogView().findViewById(R.id.name_input);
        nameTextView.setText(currentName);

        builder.build()
                .show();
    }

    public static void showChangeSeedAdjustmentDialog(final AppCompatActivity context, final View.OnClickListener confirmListener) {
        final JalneLinDialogBuilder builder = new JalneLinDialogBuilder(context, R.layout.change_audio_speed_dialog);

        // Passing null clears any dismiss listener on the dialog.
        builder.onDismissListener(null).dismissOnViewClick(R.id.cancel_button);
        final TextView audioSpeedSelector = builder.getDialogView().findViewById(R.id.audio_speed);

        builder
                .onViewClickActionWithDismiss(R.id.confirm_button, v -> onSaveClickListener(v, audioSpeedSelector, confirmListener, context));

        // Shows the stored speed at two decimals, for example 1.0 as "1.00".
        audioSpeedSelector.setText(round(MainUtils.getAudioSpeed(context), 2).toString());

        builder.getDialogView().findViewById(R.id.minus_button).setOnClickListener(v -> decrease(audioSpeedSelector));
        builder.getDialogView().findViewById(R.id.plus_button).setOnClickListener(v -> increase(audioSpeedSelector));

        builder.build()
                .show();
    }

    /**
     * Parses the TextView text back to a float, so the text must hold only a number as written by
     * round.
     */
    public static void onSaveClickListener(View v, TextView audioSpeedSelector, final View.OnClickListener confirmListener, Context context) {
        MainUtils.setAudioSpeed(context, Float.parseFloat(audioSpeedSelector.getText().toString()));
        confirmListener.onClick(v);
    }

    /**
     * Goes through Float.toString so the float's short decimal form is rounded rather than its
     * binary expansion; for example 1.05f becomes "1.05" and rounds to 1.05, and 1.125 rounds half
     * up to 1.13.
     */
    public static BigDecimal round(float d, int decimalPlace){
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd;
    }

    private static void increase(TextView audioSpeedSelector) {
        final float rate = Float.parseFloat(audioSpeedSelector.getText().toString());
        // Steps up only while below 5, so 4.95 goes to 5.00 and then stops.
        if(rate < 5f){
            audioSpeedSelector.setText(round(rate+0.05f, 2).toString());
        }
    }

    private static void decrease(TextView audioSpeedSelector) {
        final float rate = Float.parseFloat(audioSpeedSelector.getText().toString());
        // Steps down only while at least 0.1, so 0.10 goes to 0.05 and then stops.
        if(rate >= 0.1f){
            audioSpeedSelector.setText(round(rate-0.05f, 2).toString());
        }
    }


    public static void showPromoCodeRequestDialog(final AppCompatActivity context, final View.OnClickListener confirmListener){
        new JalneLinDialogBuilder(context, R.layout.promo_code_dialog)
                .dismissOnViewClick(R.id.cancel_button)
                .onViewClickActionWithDismiss(R.id.confirm_button, confirmListener)
                .build()
                .show();
    }

    public static void showAlert(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", onClickListener);
        builder.show();
    }

    /**
     * Builds the message from a base text, a "today" or "this month" phrase, and book titles. Only
     * the first title is shown when isBookUnlockedToday is true, so the list must then be
     * non-empty. Otherwise all titles are joined, for example [A, B, C] gives "A and B and C".
     */
    public static void showLockBookDialog(final Activity activity, boolean isBookUnlockedToday, List<Book> booksFromAbove, View.OnClickListener buyAction) {
        String baseText = activity.getString(R.string.free_member_books_read_info);

        String dialogMessage = isBookUnlockedToday ? baseText + activity.getString(R.string.unlocked_book_today) : baseText + activity.getString(R.string.unlocked_books_this_month);

        if (isBookUnlockedToday) {
            dialogMessage += booksFromAbove.get(0).title;
        } else {
            for (int i = 0; i < booksFromAbove.size() ; i++) {
                dialogMessage += booksFromAbove.get(i).title;
                if (i < booksFromAbove.size() - 1) {
                    dialogMessage += " and ";
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogStyle);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_locked_book, null);
        builder.setView(dialogView);

        TextView messageTv = dialogView.findViewById(R.id.message_tv);
        messageTv.setText(dialogMessage);

        Button seeDetailsButton = dialogView.findViewById(R.id.see_details_button);
        // buyAction runs on click; the dialog itself is not dismissed here.
        seeDetailsButton.setOnClickListener(buyAction);

        builder.create().show();
    }
}
