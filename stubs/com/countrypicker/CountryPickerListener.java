/*
 * Stand-in for the country picker library's listener (com.countrypicker), which no registry serves.
 */
package com.countrypicker;

public interface CountryPickerListener {
	void onSelectCountry(String name, String code);
}
