package com.jetbrains.remote.products;

/**
 * A product the consent panel offers to launch; its name and icons are read by id.
 */
public class ProductInfo {
}
