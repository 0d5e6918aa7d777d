/*
 * Checks the mobile number rule through InputValidator's static input field. Each bad number
 * breaks one thing: a wrong second or third digit, 10 or 12 digits, a letter, a dash, a leading
 * space, or empty text.
 */
package ky.bai.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The mobile number rule (PhonePattern) that every form checks through InputValidator. */
public class InputValidatorTest {

    static boolean valid(String mobile) {
        // The validator reads shared static state, so the input is set right before each check,
        // and checks must not run at the same time.
        InputValidator.input = mobile;
        return InputValidator.isInputValid();
    }

    @Test
    public void mobileNumbers() {
        String[] ok = { "13012345678", "15012345678", "18912345678", "17612345678", "17812345678" };
        String[] bad = { "", "15412345678", "18412345678", "17512345678", "17912345678", "12012345678",
                "1301234567", "130123456789", "15a12345678", "18-12345678", " 13012345678" };
        for (String m : ok) {
            // The number itself is the failure message, so a failing case is named.
            assertEquals(m, true, valid(m));
        }
        for (String m : bad) {
            assertEquals(m, false, valid(m));
        }
    }
}
