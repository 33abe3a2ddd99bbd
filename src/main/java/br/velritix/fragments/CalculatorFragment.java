/*
 * A calculator screen that reuses the layout of the form's calculator dialog, with that dialog's
 * OK and Cancel buttons hidden. The digit, operator and point keys append their own label to the
 * display. Delete trims one character and reset clears the display. Equals replaces the text with
 * the evaluated result, or shows a toast when it cannot be evaluated.
 */
package br.velritix.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.almelix.billsreminder.R;
import com.utils.Expression;

import java.math.BigDecimal;

/**
 * The bill form's calculator as a screen: the keys build the expression in the display, and
 * equals evaluates it with Expression, division to five significant digits, as the form does.
 */
public class CalculatorFragment extends Fragment {

	EditText editText;
	/**
	 * Digits kept after the decimal point by the custom division, rounded half up; 123456/7 =
	 * 17636.571428… becomes 17636.57143.
	 */
	int precision = 5;
	int[] keys = { R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9,
			R.id.buttonPlus, R.id.buttonMinus, R.id.buttonMultiply, R.id.buttonDivide,
			R.id.buttonPoint };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.mainblue, container, false);
		editText = (EditText) rootView.findViewById(R.id.editText1);
		// Keeps the system keyboard from opening on focus, so only the on-screen keys edit the
		// text.
		editText.setShowSoftInputOnFocus(false);
		for (int id : keys) {
			final Button key = (Button) rootView.findViewById(id);
			key.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Appends the button's label, so each key's text in the layout must be the
					// character the parser expects.
					editText.append(key.getText());
				}
			});
		}
		rootView.findViewById(R.id.button_del).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String calc = editText.getText().toString();
				// Guards the empty display, where substring would get an end of -1.
				if (calc.length() > 0) {
					editText.setText(calc.substring(0, calc.length() - 1));
				}
			}
		});
		rootView.findViewById(R.id.buttonReset).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
		rootView.findViewById(R.id.buttonEqual).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Equal_Method();
			}
		});
		rootView.findViewById(R.id.buttonok).setVisibility(View.GONE);
		rootView.findViewById(R.id.buttoncancel).setVisibility(View.GONE);
		return rootView;
	}

	void Equal_Method() {
		try {
			// Precision 0 gives an unlimited math context, which cannot hold a non-terminating
			// quotient such as 1/3 exactly. The replacement division operator therefore rounds to
			// a fixed scale.
			Expression e = new Expression(editText.getText().toString()).setPrecision(0);
			// Priority 30 and left associativity put division on the multiplication level, so
			// 8/4/2 reads as (8/4)/2 = 1.
			e.addOperator(e.new Operator("/", 30, true) {
				public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
					return v1.divide(v2, precision, BigDecimal.ROUND_HALF_UP);
				}
			});
			// toPlainString keeps the result in positional notation instead of the exponent form
			// toString can produce.
			editText.setText(e.eval().toPlainString());
			// Puts the cursor at the end, so the next key continues after the result.
			editText.setSelection(editText.getText().length());
		} catch (Exception err) {
			Toast.makeText(getActivity(), "Input error.", Toast.LENGTH_SHORT).show();
		}
	}
}
