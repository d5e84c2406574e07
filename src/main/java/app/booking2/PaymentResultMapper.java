/*
 * Declares an abstract class with no fields or methods.
 */
package app.booking2;

public abstract class PaymentResultMapper {
}
