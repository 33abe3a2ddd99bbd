/*
 * Holds one navigation entry's title, icon resource, header flag, counter and item value. It also
 * keeps upcoming, overdue and paid totals in static fields, which are read and written through
 * static accessors and shared by every instance.
 */
package br.velritix.adapter;

public class NavigationItemAdapter {
	
	public String title;
	public int icon;
	public boolean isHeader;
	
	public int counter;
	int itemvalue;
	/**
	 * These totals are static, so a value set by any caller is what every later reader sees; this
	 * class has no reset besides the setters.
	 */
	public static int upcomingcount;
	public static int overduecount;
	public static int paidcount;
        public static int getUpcomingcount() {
                return upcomingcount;
        }

        public static void setUpcomingcount(int upcomingcount) {
                NavigationItemAdapter.upcomingcount = upcomingcount;
        }

        public static int getOverduecount() {
                return overduecount;
        }

        public static void setOverduecount(int overduecount) {
                NavigationItemAdapter.overduecount = overduecount;
        }

        public static int getPaidcount() {
                return paidcount;
        }

        public static void setPaidcount(int paidcount) {
                NavigationItemAdapter.paidcount = paidcount;
        }

        public NavigationItemAdapter(String title, int icon, boolean isHeader, int counter, int itemvalue) {
		this.title = title;
		this.icon = icon;
		this.isHeader = isHeader;
		this.counter = counter;
		this.itemvalue = itemvalue;
	}

	/**
	 * Chains to the full constructor with counter and itemvalue both 0.
	 */
	public NavigationItemAdapter(String title, int icon, boolean isHeader) {
		this(title, icon, isHeader, 0, 0);
	}

	/**
	 * Chains one step further with isHeader false, so new NavigationItemAdapter(t, i) gives a
	 * non-header entry with counter 0 and itemvalue 0.
	 */
	public NavigationItemAdapter(String title, int icon) {
		this(title, icon, false);
	}

}
