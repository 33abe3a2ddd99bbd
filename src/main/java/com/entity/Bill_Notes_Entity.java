/*
 * A plain holder for one note row, filled by the database layer. Only the id and text can be read
 * back through it; type and category can only be set.
 */
package com.entity;

/**
 * One row of bills_notes: the note's id (its date text), its text, and the type and category
 * spinner positions it was written with.
 */
public class Bill_Notes_Entity {

	String date_id;
	String description;
	int type;
	int category;

	public String getDate_id() {
		return date_id;
	}
	public void setDate_id(String date_id) {
		this.date_id = date_id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setCategory(int category) {
		this.category = category;
	}
}
