/*
 * Declares an empty class with no fields or methods.
 */
package com.entity;

public class OverdueEntity {

}
