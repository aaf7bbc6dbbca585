/*
 * Holds one habit, action or principle as a plain model, optionally linked to its Book. Most
 * fields are fixed at construction; only title, howTo and the evaluation question sequence change
 * afterwards. Author and book title are read through the linked book and are null without it, and
 * a habit with no book id or a book id of zero counts as custom.
 */
package com.jalnelin.android.model.habit;

import com.jalnelin.android.model.book.Book;

import java.util.List;

public class Habit {

	/**
	 * Constant names are lowercase and match the 'habit' default that HabitContract gives the type
	 * column.
	 */
	public enum HabitType {
		habit,
		action,
		principle
	}

	/**
	 * Set only by the constructor that takes a Book; null otherwise, which makes getAuthor and
	 * getBookTitle return null.
	 */
	private Book book;
	private final Long id;
	private final Long bookId;
	private final String habitCategory;
	private String title;
	private final String description;
	private final String shortTitle;
	private final boolean isActive;
	private final String thumbnail;
	private final String cover;
	private final int importance;
	private String howTo;
	private final HabitType type;
	private final boolean isFree;
	/**
	 * Null unless passed to the last constructor or set later through
	 * setEvaluationQuestionSequency.
	 */
	private List<Integer> evaluationQuestionSequency;

	/**
	 * Delegates every shared field to the next constructor and then attaches the book; the
	 * question sequence stays null.
	 */
	Habit(Long id, Long bookId, String habitCategory, String title, String description, String shortTitle, boolean isActive, String thumbnail, String cover, int importance, String howTo, HabitType type, Book book, boolean isFree) {
		this(id, bookId, habitCategory, title, description, shortTitle, isActive, thumbnail, cover, importance, howTo, type, isFree);
		this.book = book;
	}

	Habit(Long id, Long bookId, String habitCategory, String title, String description, String shortTitle, boolean isActive, String thumbnail, String cover, int importance, String howTo, HabitType type, boolean isFree) {
		this.id = id;
		this.bookId = bookId;
		this.habitCategory = habitCategory;
		this.title = title;
		this.description = description;
		this.shortTitle = shortTitle;
		this.isActive = isActive;
		this.thumbnail = thumbnail;
		this.cover = cover;
		this.importance = importance;
		this.howTo = howTo;
		this.type = type;
		this.isFree = isFree;
	}

	/**
	 * Sets the same fields as the constructor above plus the question sequence, but leaves book
	 * null.
	 */
	public Habit(Long id, Long bookId, String habitCategory, String title, String description, String shortTitle, boolean isActive, String thumbnail, String cover, int importance, String howTo, HabitType type, boolean isFree, List<Integer> sequency) {
		this.id = id;
		this.bookId = bookId;
		this.habitCategory = habitCategory;
		this.title = title;
		this.description = description;
		this.shortTitle = shortTitle;
		this.isActive = isActive;
		this.thumbnail = thumbnail;
		this.cover = cover;
		this.importance = importance;
		this.howTo = howTo;
		this.type = type;
		this.isFree = isFree;
		this.evaluationQuestionSequency = sequency;
	}

	public String getAuthor() {
		return book != null ? book.getAuthor() : null;
	}

	public Book getBook() {
		return book;
	}

	public Long getBookId() {
		return bookId;
	}

	public String getBookTitle() {
		return book != null ? book.getTitle() : null;
	}

	public String getCover() {
		return cover;
	}

	public String getDescription() {
		return description;
	}

	public List<Integer> getEvaluationQuestionSequency() {
		return evaluationQuestionSequency;
	}

	public String getHabitCategory() {
		return habitCategory;
	}

	public String getHowTo() {
		return howTo;
	}

	public Long getId() {
		return id;
	}

	public int getImportance() {
		return importance;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public HabitType getType() {
		return type;
	}

	public boolean isAction() {
		// Calling equals on the constant means a null type gives false instead of throwing;
		// isHabit and isPrinciple work the same way.
		return HabitType.action.equals(this.type);
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean isCustomHabit() {
		// The null check must come first, because comparing a null Long with 0L unboxes it and
		// throws; bookId null or 0 gives true, bookId 12 gives false.
		return bookId == null || bookId == 0L;
	}

	public boolean isFree() {
		return isFree;
	}

	public boolean isHabit() {
		return HabitType.habit.equals(this.type);
	}

	public boolean isPrinciple() {
		return HabitType.principle.equals(this.type);
	}

	public void setEvaluationQuestionSequency(List<Integer> evaluationQuestionSequency) {
		this.evaluationQuestionSequency = evaluationQuestionSequency;
	}

	public void setHowTo(String howTo) {
		this.howTo = howTo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Leaves out howTo, isFree and the question sequence; author and bookTitle print as null
		// when no book is attached.
		return "{" +
				"author=" + getAuthor() +
				", title=" + getTitle() +
				", bookTitle =" + getBookTitle() +
				", description=" + getDescription() +
				", habitCategory=" + getHabitCategory() +
				", shortTitle=" + getShortTitle() +
				", thumbnail=" + getThumbnail() +
				", cover=" + getCover() +
				", bookId=" + getBookId() +
				", id=" + getId() +
				", importance=" + getImportance() +
				", isActive=" + isActive() +
				", type=" + getType() +
				"}";
	}
}
