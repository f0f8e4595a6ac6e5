/*
 * Holds one voucher record plus a type for the voucher list, and can travel inside an Intent as a
 * Parcelable. It is written as the type followed by the voucher's protobuf bytes with their
 * length, and CREATOR reads the same fields back in that order. resolveDisplayState turns the
 * item's type and status into the state code GameVoucherActivity switches on. g() picks the layout
 * code VoucherAdapter uses.
 */
package com.ll.llgame.module.voucher.view.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.game.proto.VoucherProto;
import com.google.protobuf.InvalidProtocolBufferException;
import com.xxlib.utils.log.Logger;

public class VoucherItem extends com.chad.library.a.a.c.c_2 implements Parcelable {

    public static final Parcelable.Creator<VoucherItem> CREATOR = new Parcelable.Creator<VoucherItem>() {
        public VoucherItem[] newVoucherItemArray(int size) {
            return new VoucherItem[size];
        }

        public VoucherItem readFromParcel(Parcel data) {
            VoucherItem item = new VoucherItem();
            item.setType(data.readInt());
            // A length of 0 is what writeToParcel writes for a null voucher, so in that case the
            // voucher stays null.
            int byteArrayLen = data.readInt();
            if (byteArrayLen > 0) {
                byte[] buf = new byte[byteArrayLen];
                // readByteArray fills a preallocated array and fails if its size differs from the
                // length writeByteArray stored, so buf is sized from the length written just
                // before.
                data.readByteArray(buf);
                try {
                    item.setVoucher(VoucherProto.VoucherInfo.parseFrom(buf));
                } catch (InvalidProtocolBufferException e) {
                    // Bad bytes are only logged; the item comes back with its type but a null
                    // voucher.
                    e.printStackTrace();
                }
            }
            return item;
        }

        @Override
        public VoucherItem createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public VoucherItem[] newArray(int size) {
            return newVoucherItemArray(size);
        }
    };

    // Maps the service status (type 1) or user status (type 2) to a display state; -1 when unknown
    public static int resolveDisplayState(VoucherItem data) {
        // For example, a type 1 item with service status 3 gives 2, and a type 2 item with user
        // status 4 or 6 gives 7; any other type gives -1. The two types read different status
        // fields and map into separate ranges, 0 to 5 and 6 to 9, so their states never overlap.
        if (data.getType() == 1) {
            Logger.log("VoucherData", "service status : " + data.getVoucher().getServiceStatus());
            switch (data.getVoucher().getServiceStatus()) {
                case 1:
                    return 0;
                case 2:
                    return 4;
                case 3:
                    return 2;
                case 4:
                    return 3;
                case 5:
                    return 1;
                case 6:
                    return 5;
                default:
                    return -1;
            }
        } else if (data.getType() == 2) {
            Logger.log("VoucherData", "user status : " + data.getVoucher().getUserStatus());
            switch (data.getVoucher().getUserStatus()) {
                case 1:
                case 2:
                    return 6;
                case 3:
                    return 8;
                case 4:
                case 6:
                    return 7;
                case 5:
                    return 9;
                default:
                    return -1;
            }
        }
        return -1;
    }

    private int type;
    private VoucherProto.VoucherInfo voucher;

    private String title;
    private String subtitle;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public VoucherItem() {

    }

    public VoucherItem(int type, VoucherProto.VoucherInfo voucher) {
        this.type = type;
        this.voucher = voucher;
    }

    public VoucherItem(int type, VoucherProto.VoucherInfo voucher, String title, String subtitle) {
        this.type = type;
        this.voucher = voucher;
        this.title = title;
        this.subtitle = subtitle;
    }

    public VoucherProto.VoucherInfo getVoucher() {
        return voucher;
    }

    public void setVoucher(VoucherProto.VoucherInfo voucher) {
        this.voucher = voucher;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match readFromParcel: type, then byte length, then the bytes.
        // Title and subtitle are not written.
        dest.writeInt(type);
        if (voucher != null) {
            byte[] buf = voucher.toByteArray();
            dest.writeInt(buf.length);
            dest.writeByteArray(buf);
        } else {
            dest.writeInt(0);
        }
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        // Service type 2 is shown with the card layout
        if (voucher.getServiceType() == 2) {
            return 4;
        } else {
            return 1;
        }
    }
}
