/*
 * Holds one order's income details as a mutable record, filled through chained setters that each
 * return this and read through getters. Fields start at zero or null, except discountType and
 * account, which start as empty strings. getPercentage derives display text from ratio. setIncome
 * and setTotalAmount both write totalAmount, so whichever runs last decides the total.
 */
package com.ll.llgame.module.my_income.model;

import kotlin.jvm.internal.Intrinsics;

public final class IncomeDetail {
   /**
    * name, description and orderId stay null until their setters run, so their getters can return
    * null.
    */
   private String name;
   private int status;
   private long createTime;
   private String description;
   private long amount;
   /**
    * Stored as a fraction; getPercentage multiplies it by 100 for display.
    */
   private float ratio;
   private long originalPrice;
   private long discountPrice;
   private long couponAmount;
   private long payAmount;
   /**
    * Written by both setTotalAmount and setIncome.
    */
   private long totalAmount;
   private String orderId;
   private long expireTime;
   /**
    * Starts empty and setDiscountType refuses null, so getDiscountType never returns null.
    */
   private String discountType = "";
   private int platform;
   private String account = "";
   private int firstDiscount;
   private long welfare;
   private long credit;
   private long discountAmount;
   private int payStatus;
   private long balance;

   public final String getName() {
      return this.name;
   }

   public final int getStatus() {
      return this.status;
   }

   public final long getCreateTime() {
      return this.createTime;
   }

   public final String getDescription() {
      return this.description;
   }

   public final long getAmount() {
      return this.amount;
   }

   public final float getRatio() {
      return this.ratio;
   }

   public final long getOriginalPrice() {
      return this.originalPrice;
   }

   public final long getDiscountPrice() {
      return this.discountPrice;
   }

   public final long getCouponAmount() {
      return this.couponAmount;
   }

   public final long getPayAmount() {
      return this.payAmount;
   }

   public final long getTotalAmount() {
      return this.totalAmount;
   }

   public final String getOrderId() {
      return this.orderId;
   }

   public final long getExpireTime() {
      return this.expireTime;
   }

   public final String getDiscountType() {
      return this.discountType;
   }

   /**
    * The platform the order was paid on; 101 is iOS.
    */
   public final int getPlatform() {
      return this.platform;
   }

   public final String getAccount() {
      return this.account;
   }

   /**
    * The discount type of the first purchase, for DiscountTypeFormatter.
    */
   public final int getFirstDiscount() {
      return this.firstDiscount;
   }

   public final long getWelfare() {
      return this.welfare;
   }

   public final long getCredit() {
      return this.credit;
   }

   public final long getDiscountAmount() {
      return this.discountAmount;
   }

   public final int getPayStatus() {
      return this.payStatus;
   }

   public final long getBalance() {
      return this.balance;
   }

   /**
    * The ratio as a percentage text, for example 0.05 gives "5%".
    */
   public final CharSequence getPercentage() {
      // Widens ratio to double, scales it by 100, rounds half up to two places and drops trailing
      // zeros. For example, 0.125 gives 12.50, then 12.5, so "12.5%". toPlainString matters for
      // round values: 1.0 gives 100.00, which stripTrailingZeros turns into 1E+2, and this prints
      // it as "100".
      return java.math.BigDecimal.valueOf(this.ratio * 100.0).setScale(2, java.math.RoundingMode.HALF_UP)
              .stripTrailingZeros().toPlainString() + "%";
   }

   public final IncomeDetail setDiscountAmount(long discountAmount) {
      this.discountAmount = discountAmount;
      return this;
   }

   public final IncomeDetail setPayStatus(int payStatus) {
      this.payStatus = payStatus;
      return this;
   }

   /**
    * What the order earned the user, shown as the detail's total.
    */
   public final IncomeDetail setIncome(long income) {
      // Shares totalAmount with setTotalAmount, so if both are called only the later value
      // remains.
      this.totalAmount = income;
      return this;
   }

   public final IncomeDetail setBalance(long balance) {
      this.balance = balance;
      return this;
   }

   public final IncomeDetail setName(String name) {
      this.name = name;
      return this;
   }

   public final IncomeDetail setStatus(int status) {
      this.status = status;
      return this;
   }

   public final IncomeDetail setCreateTime(long createTime) {
      this.createTime = createTime;
      return this;
   }

   public final IncomeDetail setDescription(String description) {
      this.description = description;
      return this;
   }

   public final IncomeDetail setAmount(long amount) {
      this.amount = amount;
      return this;
   }

   public final IncomeDetail setRatio(float ratio) {
      this.ratio = ratio;
      return this;
   }

   public final IncomeDetail setOriginalPrice(long originalPrice) {
      this.originalPrice = originalPrice;
      return this;
   }

   public final IncomeDetail setDiscountPrice(long discountPrice) {
      this.discountPrice = discountPrice;
      return this;
   }

   public final IncomeDetail setCouponAmount(long couponAmount) {
      this.couponAmount = couponAmount;
      return this;
   }

   public final IncomeDetail setPayAmount(long payAmount) {
      this.payAmount = payAmount;
      return this;
   }

   public final IncomeDetail setTotalAmount(long totalAmount) {
      this.totalAmount = totalAmount;
      return this;
   }

   public final IncomeDetail setOrderId(String orderId) {
      this.orderId = orderId;
      return this;
   }

   public final IncomeDetail setExpireTime(long expireTime) {
      this.expireTime = expireTime;
      return this;
   }

   public final IncomeDetail setDiscountType(String discountType) {
      // Throws on null to keep the field's non-null rule; an empty string is accepted.
      Intrinsics.checkParameterIsNotNull(discountType, "discountType");
      this.discountType = discountType;
      return this;
   }
}
