package norbeto.ums.com.ffdzpay.bean;

/**
 * One statistics row: the number and the amount (in cents) of the trades of one channel on one day.
 */
public class SumData {

    private String date;
    private int num;
    private int amount;
    private int channel_type;

    public String getDate() {
        return date;
    }

    public int getNum() {
        return num;
    }

    public int getAmount() {
        return amount;
    }

    public int getChannel_type() {
        return channel_type;
    }
}
