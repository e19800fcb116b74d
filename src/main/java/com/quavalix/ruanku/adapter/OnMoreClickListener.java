/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.quavalix.ruanku.adapter;

public interface OnMoreClickListener {
}
