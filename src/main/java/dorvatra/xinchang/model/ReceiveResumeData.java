package dorvatra.xinchang.model;

public class ReceiveResumeData {
}
