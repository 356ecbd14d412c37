/*
 * Holds fixed attribute indexes and an id array for styled AutofitTextView attributes, meant to be
 * read together by position.
 */
package unnamed;

// Styleable attribute indexes and ids for AutofitTextView

public final class ResourceIds {
public static final class AutofitTextViewAttrs {
public static final int AutofitTextView_minTextSize = 0;
public static final int AutofitTextView_precision = 1;
public static final int AutofitTextView_sizeToFit = 2;
/**
 * Each index constant above selects an entry here, so precision, at index 1, picks the second id.
 */
public static final int[] AutofitTextView = {
0x7f0100a0, 0x7f0100a1, 0x7f0100a2
};
}
}
