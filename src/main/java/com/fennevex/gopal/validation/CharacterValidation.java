package com.fennevex.gopal.validation;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that admits typed or pasted text only when the whole inserted chunk matches the
 * pattern given (NoOrder passes "^[a-zA-Z0-9\\s-/,.]*$" for its comments); a chunk with any other
 * character is dropped as a whole, as the reply filter of GcmMessageDetailsActivity does.
 */
public class CharacterValidation implements InputFilter {

	private String pattern;

	public CharacterValidation(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		if (!source.toString().matches(pattern)) {
			return "";
		}
		return null;
	}
}
