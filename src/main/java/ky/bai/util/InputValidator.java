/*
 * Runs every check against the static input field, which callers must set first; with input left
 * null, every method throws a NullPointerException.
 */
package ky.bai.util;

public class InputValidator {
    
	public static String input = null;
	
	public static boolean isNotEmpty(){
		return input.length() > 0;
	}
	
    public static boolean isInvalidUsername() {
        // True when input is not 5 to 19 ASCII letters; for example, "abcd" is invalid and "abcde"
        // is valid.
        return !input.matches("^[a-zA-Z]{5,19}$");
    }

    public static boolean isPhoneValid(){
            return input.matches(PhonePattern.pattern);
    }

    public static boolean isInputValid() {
        boolean notEmpty = isNotEmpty();
        // Runs even on empty input; an empty string fails the pattern anyway.
        boolean validPhone = isPhoneValid();
        return notEmpty && validPhone;
    }

    public static boolean hasInput() {		
        return isNotEmpty();
    }

}
