/*
 * Binds daily focus entries to rows that show the matching habit's title, thumbnail and a
 * one-to-three star progress rating, and opens the habit exploration screen when a row is tapped.
 * Entries arrive through updateDailyFocusList and are removed with removeAt, which also
 * reschedules the habit's notification and asks the view model to delete the entry. Each bind
 * starts an asynchronous progress query whose subscription stays in compositeDisposable until
 * onDestroy disposes all of them.
 */
package com.jalnelin.android.activity.daily_focus

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blure.complexview.ComplexView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.FacebookSdk
import com.jalnelin.android.R
import com.jalnelin.android.activity.exploration.BookHabitsExplorationActivity
import com.jalnelin.android.activity.util.ColorsUtils
import com.jalnelin.android.database.DAO.EvaluationResultDao
import com.jalnelin.android.database.entity.DailyFocus
import com.jalnelin.android.infra.scheduler.JalneLinScheduler
import com.jalnelin.android.model.evaluation.EvaluationFactory
import com.jalnelin.android.model.habit.Habit
import com.jalnelin.android.model.repository.HabitsRepository
import com.jalnelin.android.repository.RepositoryFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class DailyFocusListAdapter(var activity: Activity) : RecyclerView.Adapter<DailyFocusListAdapter.ViewHolder>() {

    /**
     * Collects the progress subscription from every bind; nothing leaves it before onDestroy, so
     * it grows with each bind.
     */
    val compositeDisposable = CompositeDisposable()
    private val evaluationResultDao: EvaluationResultDao
    private val mHabitsRepository: HabitsRepository
    /**
     * Unset until the first updateDailyFocusList call; getItemCount checks it before reading the
     * size.
     */
    private lateinit var mDailyFocusList: ArrayList<DailyFocus>

    init {
        // The evaluation DAO is built from the SDK's application context, while the habits
        // repository below is built from the activity passed in.
        val application = FacebookSdk.getApplicationContext()
        val evaluationResultRepository = RepositoryFactory.getEvaluationResultDao(application)
        val evaluationResults = EvaluationFactory.getEvaluationResults(evaluationResultRepository)
        this.evaluationResultDao = evaluationResults.evaluationResultDao

        mHabitsRepository = RepositoryFactory.getHabitsRepository(activity)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val v = LayoutInflater.from(activity).inflate(R.layout.hs_user_habit_row, parent, false)
        return ViewHolder(v)
    }

    public override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Rows are never reused for another position, and setStarsColor only ever sets star
        // filters and never clears them, so one row's lit stars cannot appear on a later row.
        holder.setIsRecyclable(false)
        setHabitDetails(holder, mDailyFocusList[position], position)
        // Progress is read on the io scheduler and applied on the main thread; the error consumer
        // is empty, so a failed query leaves the stars as they were inflated.
        val disposable = evaluationResultDao.getProgressForStarView(mDailyFocusList[position].habitId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                Consumer{
                    // A negative progress means there is nothing to rate yet
                    if (it < 0) {
                        holder.starsView.visibility = View.INVISIBLE
                    } else {
                        holder.starsView.visibility = View.VISIBLE
                        setStarsColor(holder, it!!)
                    }
                }
                ,Consumer{
        })
        compositeDisposable.add(disposable)
    }

    private fun setHabitDetails(holder: ViewHolder, dailyFocus: DailyFocus, position: Int) {

        // When no habit matches the id, the whole row container is hidden instead of filled.
        if (mHabitsRepository.getHabitById(dailyFocus.habitId).isPresent) {
            val habit = mHabitsRepository.getHabitById(dailyFocus.habitId).get()
            holder.habitTitle.text = habit.title

            setHabitImage(habit, holder.habitImageView, position)

            val imageRight = ContextCompat.getDrawable(FacebookSdk.getApplicationContext(), R.drawable.ic_chevron_right)!!
            imageRight.setColorFilter(ContextCompat.getColor(activity, R.color.grey), PorterDuff.Mode.MULTIPLY)
            holder.padlockImage.setImageDrawable(imageRight)

            (holder.padlockImage.findViewById<View>(R.id.hsPadlockImage) as ImageView).setOnClickListener { showHabit(dailyFocus.habitId) }
            // Every visible part of the row opens the same habit.
            holder.cardView.setOnClickListener { showHabit(dailyFocus.habitId) }
            holder.habitTitle.setOnClickListener { showHabit(dailyFocus.habitId) }
            holder.habitImageView.setOnClickListener { showHabit(dailyFocus.habitId) }
            holder.complexView.setOnClickListener { showHabit(dailyFocus.habitId) }
        } else {
            holder.complexView.visibility = View.GONE
        }
    }


    private fun setHabitImage(habit: Habit, imageView: ImageView, position: Int) {

        // Skips loading once the activity is finishing or destroyed, because Glide refuses to
        // start a request for a destroyed activity.
        if (!activity.isFinishing && !activity.isDestroyed) {
            Glide.with(activity).load(habit.thumbnail).apply(RequestOptions().placeholder(R.drawable.default_habit_logo).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imageView)
            // The tint comes from the row position, so the same habit can be tinted differently at
            // another position.
            imageView.setColorFilter(ColorsUtils.getColorFilter(activity, position))
        }
    }

    // Highlights one star from 50 %, two from 75 % and three at 100 %
    private fun setStarsColor(viewHolder: ViewHolder, fitProgress: Float) {
        // fitProgress is a fraction: 0.8 gives 80 and lights the first two stars, while truncation
        // turns 0.999 into 99, which does not light the third star.
        val percentageFit = (fitProgress / 0.01).toInt()
        if (percentageFit >= 50) {
            viewHolder.firstStar.setColorFilter(ContextCompat.getColor(activity, R.color.mainAppColor))
        }
        if (percentageFit >= 75) {
            viewHolder.secondStar.setColorFilter(ContextCompat.getColor(activity, R.color.mainAppColor))
        }
        if (percentageFit == 100) {
            viewHolder.thirdStar.setColorFilter(ContextCompat.getColor(activity, R.color.mainAppColor))
        }
    }

    private fun showHabit(habitId: Long) {
        val intent = Intent(activity, BookHabitsExplorationActivity::class.java)
        // The exploration screen receives a one-element id array and the same id again as a
        // separate extra.
        intent.putExtra("extra.habit.id.array", longArrayOf(habitId))
        intent.putExtra("extra.swap.habit.id", habitId)
        activity.startActivity(intent)
    }

    override fun getItemCount(): Int {
        // Reports zero rows until a list has been supplied.
        return if (::mDailyFocusList.isInitialized) {
            mDailyFocusList.size
        } else {
            0
        }
    }

    fun updateDailyFocusList(dailyFocusList: List<DailyFocus>) {

        // Copying into a new ArrayList lets removeAt change the adapter's list without touching
        // the caller's list; every row is then redrawn.
        mDailyFocusList = ArrayList(dailyFocusList)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val habitTitle: TextView
        val habitImageView: ImageView
        val padlockImage: ImageView
        val starsView: LinearLayout
        val firstStar: ImageView
        val secondStar: ImageView
        val thirdStar: ImageView
        val cardView: ComplexView
        val complexView: ComplexView

        init {
            habitTitle = itemView.findViewById<View>(R.id.hsHabitShortTitle) as TextView
            habitImageView = itemView.findViewById<View>(R.id.hsHabitCategoryImage) as ImageView
            padlockImage = itemView.findViewById<View>(R.id.hsPadlockImage) as ImageView
            cardView = itemView.findViewById<View>(R.id.card_view) as ComplexView
            complexView = itemView.findViewById<View>(R.id.complexview_container) as ComplexView
            starsView = itemView.findViewById<View>(R.id.stars_layout) as LinearLayout
            firstStar = itemView.findViewById<View>(R.id.first_star_imageview) as ImageView
            secondStar = itemView.findViewById<View>(R.id.second_star_imageview) as ImageView
            thirdStar = itemView.findViewById<View>(R.id.third_star_imageview) as ImageView
        }
    }

    fun removeAt(position: Int, viewModel: DailyFocusViewModel) {
        // The entry is read before it is removed, because its push time, frequency and habit id
        // are still needed for the scheduler call and the delete.
        val habitExpirationDate = mDailyFocusList[position]
        mDailyFocusList.removeAt(position)
        JalneLinScheduler.getInstance().setDailyNotificationForHabit(activity, habitExpirationDate.pushHour, habitExpirationDate.pushMinute, habitExpirationDate.habitId, false, habitExpirationDate.pushFrequency)
        // The empty flag is taken after removal, so deleting the last row tells the view model the
        // list is now empty.
        viewModel.deleteDailyFocus(habitExpirationDate, mDailyFocusList.isEmpty())
        notifyDataSetChanged()
    }

    fun onDestroy() {
        // A disposed CompositeDisposable disposes anything added to it later at once, so binds
        // that happen after onDestroy never deliver progress.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

}
