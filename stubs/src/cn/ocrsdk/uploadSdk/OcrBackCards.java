// Stand-in for the card-recognition SDK's OcrBackCards (cn.ocrsdk.uploadSdk): the answer to a
// query; code 0 means the server answered.
package cn.ocrsdk.uploadSdk;

public interface OcrBackCards {
    void onBack(int code, String message, OcrCard[] cards);
}
