/*
 * Checks that the two phone and password validators, Validator.Companion and the top-level
 * functions in ValidationKt, agree case by case on the same inputs; each assertion names its input
 * so a failure shows which one broke.
 */
package com.zx.loansupermarket.login;

import com.zx.loansupermarket.util.ValidationKt;
import com.zx.loansupermarket.util.Validator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {
    @Test
    public void phoneRules() {
        // Accepted prefixes here are 130, 145, 155, 170 and 189; refused cases include prefixes
        // 154, 146, 172 and 123, 10 or 12 digits, a letter, and the empty string.
        String[] valid = {"13012345678", "14512345678", "15512345678", "17012345678", "18912345678"};
        String[] invalid = {"", "15412345678", "14612345678", "17212345678", "12345678901", "1381234567", "138123456789", "1381234567a"};
        for (String p : valid) {
            assertEquals(p, true, Validator.Companion.isPhoneValid(p));
            assertEquals(p, true, ValidationKt.isPhoneValid(p));
        }
        for (String p : invalid) {
            assertEquals(p, false, Validator.Companion.isPhoneValid(p));
            assertEquals(p, false, ValidationKt.isPhoneValid(p));
        }
    }

    @Test
    public void passwordIsSixToTwelve() {
        String[] pwds = {"12345", "123456", "123456789012", "1234567890123"};
        // Lengths 5, 6, 12 and 13 test both edges of the 6-12 range, so only the middle two pass.
        boolean[] ok = {false, true, true, false};
        for (int i = 0; i < pwds.length; i++) {
            assertEquals(pwds[i], ok[i], Validator.Companion.isPasswordLengthValid(pwds[i]));
            assertEquals(pwds[i], ok[i], ValidationKt.isPasswordLengthValid(pwds[i]));
        }
    }
}
