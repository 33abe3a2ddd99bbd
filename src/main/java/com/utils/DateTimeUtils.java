/*
 * Static helpers that turn "yyyy-MM-dd" strings and the device clock into reminder dates and
 * times. GetNext_Set_Reminder_Date drives most of it. For weekly, monthly and yearly codes it gets
 * each date's weekday from Getdayname, measures the forward gap with Get_Day_Difference, and adds
 * the period plus that gap through Next_Day. The _If_Same_Date variant adds only the bare period.
 * The static dayname holds the last in-range weekday passed to SetWeekDay, whether directly or
 * through Getdayname.
 */
package com.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTimeUtils {
	String[] day =new String[]{"SUN","MON","TUE","WED","THU","FRI","SAT"};
	 /**
	  * Starts as null, so SetWeekDay returns null if its first call gets a value outside 1 to 7.
	  * Later out-of-range calls return the previous name.
	  */
	 static String dayname;
	 /**
	  * Splits on "-" as year, month and day, and returns Calendar.DAY_OF_WEEK, from 1 for Sunday
	  * to 7 for Saturday. A non-integer part throws NumberFormatException, and fewer than three
	  * parts throw ArrayIndexOutOfBoundsException.
	  */
	 public static int Getdayname(String date){
		 Log.d("1" ,">>"+date);
		 int m=Integer.parseInt(date.split("-")[1]);
		 // GregorianCalendar counts months from 0, so a stored month 3 becomes 2, which is March.
		 int m2=m-1;
		     Log.d("2", ">>"+m2+">>>"+Integer.parseInt(date.split("-")[0])+">>>"+Integer.parseInt(date.split("-")[2]));
			    Calendar myCalendar = new GregorianCalendar(Integer.parseInt(date.split("-")[0]), m2, Integer.parseInt(date.split("-")[2]));
			    Log.d("3", ">>"+myCalendar.get(Calendar.DAY_OF_WEEK));
			    int dayOfWeek=myCalendar.get(Calendar.DAY_OF_WEEK);  
			   // Updates the shared dayname as a side effect.
			   SetWeekDay(dayOfWeek);
			 return dayOfWeek;
	 }

	   public static String SetWeekDay(int dayOfWeek){
	        switch(dayOfWeek){
	      case 1: 
	    	  dayname="Sunday";
	    	  System.out.println("It's sunday !>>1");
	            break;
	      case 2: 
	    	  dayname="Monday";
	    	  System.out.println("It's Monday !>>2");
	            break;
	      case 3:
	    	  dayname="Tuesday";
	    	  System.out.println("It's tuesday !>>3");
	            break;
	      case 4: 
	    	  dayname="Wednesday";
	    	  System.out.println("It's wednesday !>>4");
	            break;
	      case 5: 
	    	  dayname="Thursday";
	    	  System.out.println("It's thursday !>>5");
	            break;
	      case 6: 
	    	  dayname="Friday";
	    	  System.out.println("It's friday !>>6");
	            break;
	      case 7: 
	    	  dayname="Saturday";
	    	  System.out.println("It's Saturday !>>7");
	            break;
	        }
	        return dayname;
	   }
        /**
         * Joins the 24-hour hour and the two-digit minute with no separator, so 14:30 gives
         * "1430" and 9:05 gives "905".
         */
        public static String Get_Current_Hour_Minute(){
        	Calendar c = Calendar.getInstance(); 
        	int hourc=c.get(Calendar.HOUR_OF_DAY);
        	int minutec=c.get(Calendar.MINUTE);
        	String currenthourminute;
        	if(minutec<10){
        		currenthourminute=hourc+"0"+minutec;
        	}else{
        		currenthourminute=hourc+""+minutec;
        	}
          
        	
        	return currenthourminute;
        }
        
        
        /**
         * Same as above but with a colon, so 14:30 gives "14:30" and 9:05 gives "9:05".
         */
        public static String Get_Current_Hour_Minute_New(){
        	Calendar c = Calendar.getInstance(); 
        	int hourc=c.get(Calendar.HOUR_OF_DAY);
        	int minutec=c.get(Calendar.MINUTE);
        	String currenthourminute;
        	if(minutec<10){
        		currenthourminute=hourc+":0"+minutec;
        	}else{
        		currenthourminute=hourc+":"+minutec;
        	}
          
        	
        	return currenthourminute;
        }
        
        /**
         * Returns how many days forward the alarm weekday lies from the current one. For inputs 1
         * to 7 the result is 1 to 7, and the same weekday counts as a full week. Alarm 2 with
         * current 5 gives 7-(5-2)=4, and equal days give 7.
         */
        public static int Get_Day_Difference(int alarm_day_name,int current_day_name){
        	int count =0;
        	if(alarm_day_name>current_day_name)
        		count=alarm_day_name-current_day_name;
        		else if(alarm_day_name==current_day_name)
        			count=7;
        		else
        			count=7-(current_day_name-alarm_day_name);
        		return count;
        }
        
        /**
         * Parses curDate, adds count days with Calendar.add so months and years roll over, and
         * formats the result back to yyyy-MM-dd; a negative count moves backward. If parsing
         * fails, the calendar keeps the current moment, so the result is today plus count.
         */
        public static String Next_Day(String curDate,int count){
        	String date="";
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
         
            Calendar c = Calendar.getInstance();
            try {
				c.setTime(sdf.parse(curDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
            c.add(Calendar.DATE, count);
            
          date=sdf.format(c.getTime());
              
            return date;
        }
        
        /**
         * Codes 0, 1 and 2 add one day. Code 3 adds 7, code 4 adds 30 and any other code adds 365,
         * each plus the weekday gap from curDate to ymd. For ymd on a Monday (2), curDate on a
         * Thursday (5) and code 3, the gap is 4, so the result is curDate plus 11 days.
         */
        public static String GetNext_Set_Reminder_Date(int repeattypeint,String ymd,String curDate){
        	 String next_repeat_date="";
        	if(repeattypeint==0){
        	 next_repeat_date=Next_Day(curDate,1);	
        }else if(repeattypeint==1){
        	next_repeat_date=Next_Day(curDate,1);	
        }else if(repeattypeint==2){
        	next_repeat_date=Next_Day(curDate,1);
        	Log.d("First1111", "AA "+next_repeat_date);	 
        }else if(repeattypeint==3){
        	int alarm_day_name=Getdayname(ymd);
        	int current_day_name=Getdayname(curDate);
        	int date_difference=Get_Day_Difference(alarm_day_name, current_day_name);
        	next_repeat_date=Next_Day(curDate,7+date_difference);  
        	Log.d("First1111_week", "AABB "+next_repeat_date+"   "+alarm_day_name+"   "+current_day_name);	 
        }else if(repeattypeint==4){
        	int alarm_day_name=Getdayname(ymd);
        	int current_day_name=Getdayname(curDate);
        	int date_difference=Get_Day_Difference(alarm_day_name, current_day_name);
           next_repeat_date=Next_Day(curDate,30+date_difference);  
           Log.d("First1111_week", "AABB "+next_repeat_date+"   "+alarm_day_name+"   "+current_day_name);	  
           Log.d("First1111_month", "AA "+next_repeat_date);	 
        }else{
        	int alarm_day_name=Getdayname(ymd);
        	int current_day_name=Getdayname(curDate);
        	int date_difference=Get_Day_Difference(alarm_day_name, current_day_name);
        next_repeat_date=Next_Day(curDate,365+date_difference);  
        Log.d("First1111_week", "AABB "+next_repeat_date+"   "+alarm_day_name+"   "+current_day_name);	 
        Log.d("First1111_year", "AA "+next_repeat_date);	 
        }
        	return next_repeat_date;
        }
        
        /**
         * Same code-to-period mapping without the weekday gap, so code 3 gives curDate plus 7
         * days.
         */
        public static String GetNext_Set_Reminder_Date_If_Same_Date(int repeattypeint,String ymd,String curDate){
       	 String next_repeat_date="";
       	if(repeattypeint==0){
       	 next_repeat_date=Next_Day(curDate,1);	
       }else if(repeattypeint==1){
       	next_repeat_date=Next_Day(curDate,1);	
       }
       	else if(repeattypeint==2){
       	next_repeat_date=Next_Day(curDate,1);
       	Log.d("First1111_week", "AABB "+next_repeat_date);	 
       }
       	else if(repeattypeint==3){
       	next_repeat_date=Next_Day(curDate,7);
       	Log.d("First1111_week", "AABB "+next_repeat_date);	 
       }
       	else if(repeattypeint==4){
       		next_repeat_date=Next_Day(curDate,30);
       	Log.d("First1111_week", "AABB "+next_repeat_date);	 
       }else{
       next_repeat_date=Next_Day(curDate,365);
       Log.d("First1111_week", "AABB "+next_repeat_date);	 
       }

       
       Log.d("First4444", "AA "+next_repeat_date);	 
       
       	return next_repeat_date;
       }
   	
   	/**
   	 * Moves ymd back by the given number of days. On a parse failure it counts back from the
   	 * current moment.
   	 */
   	public static String Get_Date_After_Substract_Before_Date(String ymd,int numberofdaysbeforen){
    	String date="";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
       
        Calendar c = Calendar.getInstance();
        try {
			c.setTime(sdf.parse(ymd));
		} catch (ParseException e) {
			e.printStackTrace();
		}
        c.add(Calendar.DATE, -numberofdaysbeforen);
        
      date=sdf.format(c.getTime());
          
        return date;
    }
   	
   	/**
   	 * Code 0 replaces the time with the current H:mm from Get_Current_Hour_Minute_New. Every other
   	 * code keeps remindtime as given.
   	 */
   	public static String GetNext_Set_Reminder_Time(String remindtime,int repeattypeint) {
   		String next_repeat_time="";
   		if(repeattypeint==0)
   			next_repeat_time=Get_Current_Hour_Minute_New();
   		else
   			next_repeat_time=remindtime;
   		
   		return next_repeat_time;
   	}
   
       
}
