/*
 * Sends the income and withdraw requests through PbRequestManager from one shared instance. Each
 * method builds its inner message from its arguments and nests it in an IncomeRequest. It
 * serializes that into a packet made by the inherited createPacket, then serializes the packet
 * again for sending with the callback. Income list, order detail and income detail requests go
 * under the INCOME page id, and the two withdraw requests go under WITHDRAW.
 */
package com.ll.llgame.module.my_income.manager;

import com.proto.model.BaseProto;
import com.common.proto.IncomeProto;
import com.protocol.message.request.RequestCallback;
import com.proto.model.net.PbRequestManager;
import com.ll.llgame.net.BaseRequest;

import config.PageIds;

// Builds the income module requests, wraps them as command 1527 and sends them.
public final class IncomeProtocol extends BaseRequest {
   /**
    * The only instance, since the constructor is private.
    */
   public static final IncomeProtocol shared = new IncomeProtocol();

   /**
    * Every request below wraps its message in an IncomeRequest with version 0 and its own type
    * code, then sends it as command 1527. The type code must agree with the message that is set.
    * Each method returns what PbRequestManager.sendRequest returns.
    */
   public final boolean requestIncomeList(RequestCallback callBack) {
      IncomeProto.IncomeListRequest record = IncomeProto.IncomeListRequest.newBuilder().build();
      // Type 9 pairs with the income list message, which carries no fields of its own.
      BaseProto.Packet data = createPacket(1527, IncomeProto.IncomeRequest.newBuilder().setIncomeListRequest(record).setVersion(0).setType(9).build().toByteArray());
      return PbRequestManager.getInstance().sendRequest(PageIds.INCOME, data.toByteArray(), callBack);
   }

   public final boolean requestOrderDetail(long id, RequestCallback callBack) {
      IncomeProto.OrderDetailRequest record = IncomeProto.OrderDetailRequest.newBuilder().setId(id).build();
      // Type 3 pairs with the order detail message, which carries only the order id.
      BaseProto.Packet data = createPacket(1527, IncomeProto.IncomeRequest.newBuilder().setOrderDetailRequest(record).setVersion(0).setType(3).build().toByteArray());
      return PbRequestManager.getInstance().sendRequest(PageIds.INCOME, data.toByteArray(), callBack);
   }

   public final boolean requestWithdrawRecords(RequestCallback callBack) {
      IncomeProto.WithdrawRecordsRequest record = IncomeProto.WithdrawRecordsRequest.newBuilder().build();
      // Type 1 pairs with the withdraw records message, which takes no arguments, unlike the paged
      // withdraw request below.
      BaseProto.Packet data = createPacket(1527, IncomeProto.IncomeRequest.newBuilder().setWithdrawRecordsRequest(record).setVersion(0).setType(1).build().toByteArray());
      return PbRequestManager.getInstance().sendRequest(PageIds.WITHDRAW, data.toByteArray(), callBack);
   }

   public final boolean requestWithdrawPage(int startIndex, int count, RequestCallback callBack) {
      // startIndex and count go into the message as given, with no range check here; type 5 must
      // match this message.
      IncomeProto.WithdrawPageRequest record = IncomeProto.WithdrawPageRequest.newBuilder().setStartIndex(startIndex).setCount(count).build();
      BaseProto.Packet data = createPacket(1527, IncomeProto.IncomeRequest.newBuilder().setWithdrawPageRequest(record).setVersion(0).setType(5).build().toByteArray());
      return PbRequestManager.getInstance().sendRequest(PageIds.WITHDRAW, data.toByteArray(), callBack);
   }

   public final boolean requestIncomeDetail(int startIndex, int count, RequestCallback callBack) {
      IncomeProto.IncomeDetailPageRequest record = IncomeProto.IncomeDetailPageRequest.newBuilder().setStartIndex(startIndex).setCount(count).build();
      // Type 7 pairs with the income detail page message, sent under INCOME although it is paged
      // like the withdraw page request.
      BaseProto.Packet data = createPacket(1527, IncomeProto.IncomeRequest.newBuilder().setIncomeDetailPageRequest(record).setVersion(0).setType(7).build().toByteArray());
      return PbRequestManager.getInstance().sendRequest(PageIds.INCOME, data.toByteArray(), callBack);
   }

   private IncomeProtocol() {
   }
}
