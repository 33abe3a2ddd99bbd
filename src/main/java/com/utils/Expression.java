/*
 * Adds no parsing of its own; construction and evaluation belong to EvalEx, and the override
 * changes only the return type.
 */
package com.utils;

/**
 * The calculator's expression: EvalEx's evaluator, with setPrecision returning this type so the
 * callers can chain it after the constructor.
 */
public class Expression extends com.udojava.evalex.Expression {

	public Expression(String expression) {
		super(expression);
	}

	@Override
	public Expression setPrecision(int precision) {
		super.setPrecision(precision);
		return this;
	}
}
