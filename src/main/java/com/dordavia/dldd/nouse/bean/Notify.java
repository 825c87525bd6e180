/*
 * xUtils database entity for the table notify, mapping each public field to a column and using
 * localid as the id column. The full constructor fills every field except id and localid, and
 * clone makes a shallow copy through Object.clone.
 */
package com.dordavia.dldd.nouse.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "notify")
public class Notify implements Cloneable {

    @Column(name = "id")
    public String id;

    @Column(name = "packageName")
    public String packageName;

    @Column(name = "title")
    public String title;

    @Column(name = "text")
    public String text;

    @Column(name = "datetime")
    public String datetime;

    /**
     * The Java field timestamp is stored in the column seconds, and toString also labels it
     * seconds.
     */
    @Column(name = "seconds")
    public long timestamp;

    /**
     * Boxed Integer, so it stays null on a Notify built with the no-arg constructor until set,
     * while the full constructor autoboxes its int.
     */
    @Column(name = "state")
    public Integer state;

    @Column(name = "localid",isId = true)
    public String localid;

    /**
     * Leaves every field at its default: null references and a timestamp of 0.
     */
    public Notify(){

    }
    public Notify(String packageName, String title, String text, String datetime, long timestamp, int state){
        this.packageName=packageName;
        this.title=title;
        this.text=text;
        this.datetime=datetime;
        this.timestamp=timestamp;
        this.state=state;
    }

    /**
     * The class implements Cloneable, so super.clone succeeds, and the catch would leave null only
     * if it threw. The copy shares its String and Integer references, both of which are immutable
     * types.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Notify o = null;
        try{
            o = (Notify)super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        return "Notify{" +
                "id='" + id + '\'' +
                ", packageName='" + packageName + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", datetime='" + datetime + '\'' +
                ", seconds=" + timestamp +
                ", state=" + state +
                ", localid='" + localid + '\'' +
                '}';
    }
}
