package com.entity;

/**
 * Declares an empty class with no fields or methods.
 */
public class UnpaidEntity {

}
