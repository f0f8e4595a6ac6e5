// Stand-in for the MSA OAID SDK (msa_mdid 1.0.13) interface com.bun.supplier.IdSupplier.
package com.bun.supplier;

public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();
}
