/*
 * Pairs a sortNo with one Channel; the number is only stored, and this class does no sorting by
 * it.
 */
package norbeto.ums.com.ffdzpay.bean;

public class Channels {

    private int sortNo;
    private Channel channel;

    public void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    public int getSortNo() {
        return sortNo;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }
}
