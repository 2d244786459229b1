/*
 * Holds one row of the folder list: an image's id and file path, its bucket's id and display name,
 * and the bucket's image count.
 */
package global.fakevideocallgirlfriend.Galary;

public class Data
{
     public int id;
     public int bucketid;
     public int count;
     public String data;
     public String bucketname;


    public Data(int id, String data, int bucketid, String bucketname, int count) {


        this.id=id;
        this.data = data;
        this.bucketid=bucketid;
        this.bucketname=bucketname;
        this.count=count;

    }

}
