// Stand-in for the MSA OAID SDK (msa_mdid 1.0.13) interface com.bun.supplier.IIdentifierListener.
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
