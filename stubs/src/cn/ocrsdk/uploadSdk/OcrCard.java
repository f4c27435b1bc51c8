// Stand-in for the card-recognition SDK's OcrCard (cn.ocrsdk.uploadSdk): one recognised business
// card. fields "100" means every field was read; audit above 1 means checked by hand.
package cn.ocrsdk.uploadSdk;

public class OcrCard {
    public int audit;
    public String carduuid;
    public String fields;
    public String name;
    public String cname;
    public String logo;
    public String address;
    public String duty;
    public String email;
    public String fax;
    public String website;
    public String mobile1;
    public String mobile2;
    public String tel1;
    public String tel2;
}
