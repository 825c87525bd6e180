/*
 * Defines numeric or string codes, each paired with a Chinese description, for order types, order
 * states, payment channels, payment progress and demand states. Each enum except PayState can look
 * a constant up from its code and falls back to a fixed default when no code matches. OrderProxy
 * uses OrderType values and descriptions to fill serial-number requests and to decide what happens
 * after payment. PayProxy uses PayWayType to choose the payment channel.
 */
package com.dordavia.dldd.util.pay;

public class OrderEnum {

	public enum OrderType {
		OpenMembership(1, "开通服务-会员开通"),				// 开通会员
		RenewMembership(2, "开通服务-会员续费"),			// 续费会员
		OpenGreenLoadApply(3, "开通服务-打开匹配绿色通道"),	// 开通绿色通道
		AccountAuthorize(4, "账号认证"),					// 账号认证
		GoodsAuthorize(5, "技能认证"),					// 技能认证
		PaidPlay(6, "技能下单"),							// 技能订单
		RewardPlatform(7, "打赏平台"),					// 打赏平台
		RewardUser(8, "打赏用户"),
		OneDayCPApply(9, "每日CP付费参与"),
		AccurateMembership(10, "精准匹配会员"),
		BuyCoin(11, "金币充值");

		private int value;
		private String desc;

		OrderType(int value, String desc) {
			this.value = value;
			this.desc = desc;
		}

		public String getDesc() {
			return desc;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Parses the string again for every constant, so a null or non-numeric string throws
		 * NumberFormatException. A number that matches nothing, such as "12", returns
		 * OpenMembership.
		 */
		public static OrderType getOrderType(String type) {
			for (OrderType e : values()) {
				if (e.value == Integer.parseInt(type)) {
					return e;
				}
			}
			return OrderType.OpenMembership;
		}
	}

	/**
	 * Codes are strings, so lookup matches text, not numbers.
	 */
	public enum OrderState {
		NotPay("0", "未支付"),
		Payed("1", "已支付"),
		Delivered("2", "已发货"),
		Finished("3", "已完成"),
		Evaluated("4", "已评价"),
		Refunded("5", "已退款"),
		AppealChecking("6", "申诉审核中"),
		Taking("7", "已接单"),
		Refuse("8", "已拒单");
		private String value;
		private String desc;

		OrderState(String value, String desc) {
			this.value = value;
			this.desc = desc;
		}

		public String  getDesc() {
			return desc;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Uses string equality, so "01" does not match Payed and returns NotPay. A null state also
		 * returns NotPay, because equals(null) is false.
		 */
		public static OrderState getOrderState(String state) {
			for (OrderState e : values()) {
				if (e.value.equals(state)) {
					return e;
				}
			}
			return OrderState.NotPay;
		}
	}

	public enum PayWayType {
		All(0, "全部"),
		AliPay(1, "支付宝"),
		WeiXin(2, "微信");
		private int value;
		private String desc;

		PayWayType(int value, String desc) {
			this.value = value;
			this.desc = desc;
		}

		public String getDesc() {
			return desc;
		}

		public int getValue() {
			return value;
		}

		/**
		 * For example, 2 returns WeiXin and 0 returns All, while an unmatched code such as 3
		 * returns AliPay.
		 */
		public static PayWayType getPayWayType(int payWay) {
			for (PayWayType e : values()) {
				if (e.value == payWay) {
					return e;
				}
			}
			return AliPay;
		}
	}

	/**
	 * Unlike the other enums, value and desc are public fields here and there is no lookup by
	 * code.
	 */
	public enum PayState {
		NotStart(0, "未开始支付"),
		Paying(1, "正在支付"),
		ClientSuccess(2, "客户端支付成功");

		public int value;
		public String desc;

		PayState(int value, String desc) {
			this.value = value;
			this.desc = desc;
		}
	}

	public enum NeedState {
		Default(0, "默认"),
		Publish(1, "已发布"),
		Suspend(2, "已下架"),
		Taking(3, "已接单"),
		Delivered(4, "已发货"),
		Finished(5, "已完成"),
		Evaluated(6, "已评价"),
		AppealChecking(7, "申诉审核中(陪玩主待审核)"),
		AppealReChecking(8, "申诉审核中(平台待审核)"),
		TakeCancel(9, "接单取消"),
		Frozen(10, "被冻结"),
		Clear(11, "已清算");

		public int value;
		public String desc;

		NeedState(int value, String desc) {
			this.value = value;
			this.desc = desc;
		}

		/**
		 * Any code outside 0 to 11 returns Default.
		 */
		public static NeedState getNeedState(int type) {
			for (NeedState e : values()) {
				if (e.value == type) {
					return e;
				}
			}
			return NeedState.Default;
		}
	}

}
