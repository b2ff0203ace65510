/*
 * Extends BaseLoginOrOutResponse with the data of a login: the filedata and logofilename strings,
 * a Remote, a User, and lists of SupportStageRate and Channels entries. Each one is a public field
 * with a matching getter and setter.
 */
package norbeto.ums.com.ffdzpay.bean;

import java.util.List;

public class LoginData extends BaseLoginOrOutResponse {

    public String filedata;
    public String logofilename;
    public Remote remote;
    public User user;
    public List<SupportStageRate> supportStageRate;
    public List<Channels> channels;

    public String getFiledata() {
        return filedata;
    }

    public void setFiledata(String filedata) {
        this.filedata = filedata;
    }

    public String getLogofilename() {
        return logofilename;
    }

    public void setLogofilename(String logofilename) {
        this.logofilename = logofilename;
    }

    public Remote getRemote() {
        return remote;
    }

    public void setRemote(Remote remote) {
        this.remote = remote;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The setter keeps the caller's list reference, not a copy, so later changes to that list show
     * through getSupportStageRate. The same holds for channels, and both lists are null until set.
     */
    public void setSupportStageRate(List<SupportStageRate> supportStageRate) {
        this.supportStageRate = supportStageRate;
    }

    public List<SupportStageRate> getSupportStageRate() {
        return supportStageRate;
    }

    public void setChannels(List<Channels> channels) {
        this.channels = channels;
    }

    public List<Channels> getChannels() {
        return channels;
    }

}
