package com.alrerex.tbmao.bean.getinfobean;

/**
 * One row of an exam ranking: the user's nickname, photo and best score.
 */
public class RankingListBean {

    /**
     * nickName and photo are null when not set. score then reads 0, the int default.
     */
    private String nickName;
    private String photo;
    private int score;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
