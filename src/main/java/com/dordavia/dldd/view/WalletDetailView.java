/*
 * Empty interface that declares no methods, usable as a marker type.
 */
package com.dordavia.dldd.view;

public interface WalletDetailView {
}
