package iap;

import app.api.callback.IapProduct;

/** A purchase the web page asked for: the product and the page's method to answer. */
public class ProductRequest extends IapProduct {
}
