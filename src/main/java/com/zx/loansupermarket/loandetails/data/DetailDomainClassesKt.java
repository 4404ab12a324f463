/*
 * Maps a home-list loan entry onto the DetailData shown on the detail screen. Text fields are
 * copied over as they are. The deadline, rate and amount-range fields are joined into display
 * strings. Every required field is checked for null before DetailData is constructed, so a missing
 * field fails the whole conversion.
 */
package com.zx.loansupermarket.loandetails.data;

import kotlin.jvm.internal.Intrinsics;

import com.zx.loansupermarket.home.domain.HomeLoanInfo;

import java.util.List;

public final class DetailDomainClassesKt {
    /**
     * Turns a list entry into display-ready DetailData. The id is passed through without a null
     * check, unlike the other text fields.
     */
    public static final DetailData convertToDetailData(HomeLoanInfo.ListEntity $receiver) {
        // Fails at once if the method is called with a null receiver, for example from Java,
        // before any getter runs.
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        String id = $receiver.getId();
        String logo = $receiver.getLogo();
        // For each nullable field, Intrinsics.throwNpe() is called when it is null, before DetailData is built.
        if (logo == null) {
            Intrinsics.throwNpe();
        }
        String name = $receiver.getName();
        if (name == null) {
            Intrinsics.throwNpe();
        }
        String desc = $receiver.getDesc();
        if (desc == null) {
            Intrinsics.throwNpe();
        }
        // Example: min 7 and max 30 give "7～30天", with a full-width tilde. A null getter result
        // would show up as the text null.
        String deadlineText = $receiver.getMin_deadline() + "～" + $receiver.getMax_deadline() + "天";
        // Example: rate 0.5 gives "0.5%".
        String rateText = $receiver.getRate() + "%";
        // Example: 1000 and 5000 give "1000～5000", with no unit added.
        String positionText = $receiver.getMin_position() + "～" + $receiver.getMax_position();
        List<String> apply_condition = $receiver.getApply_condition();
        if (apply_condition == null) {
            Intrinsics.throwNpe();
        }
        List<String> repay_type = $receiver.getRepay_type();
        if (repay_type == null) {
            Intrinsics.throwNpe();
        }
        String loan_time = $receiver.getLoan_time();
        if (loan_time == null) {
            Intrinsics.throwNpe();
        }
        String contacts_phone = $receiver.getContacts_phone();
        if (contacts_phone == null) {
            Intrinsics.throwNpe();
        }
        String introduce = $receiver.getIntroduce();
        if (introduce == null) {
            Intrinsics.throwNpe();
        }
        String website = $receiver.getWebsite();
        if (website == null) {
            Intrinsics.throwNpe();
        }
        // Arguments are positional and must follow the order of DetailData's constructor
        // parameters; swapping two String arguments would still compile but would show the wrong
        // text.
        return new DetailData(id, logo, name, desc, deadlineText, rateText, positionText, apply_condition, repay_type, loan_time, contacts_phone, introduce, website);
    }
}
