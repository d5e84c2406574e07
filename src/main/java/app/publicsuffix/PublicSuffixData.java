/*
 * Exposes the rule bytes and the exception-rule bytes, plus a shared Companion instance.
 */
package app.publicsuffix;

import app.comments.CommentsPanel;

public interface PublicSuffixData {

    CommentsPanel getBytes();

    CommentsPanel getExceptionBytes();

    PublicSuffixDataCompanion Companion = PublicSuffixDataCompanion.INSTANCE;
}
