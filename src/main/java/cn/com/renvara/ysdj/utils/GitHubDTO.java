package cn.com.renvara.ysdj.utils;

/**
 * GitHub 仓库信息
 * The repository fields UserService.getGitHub reads: its full name, description and page.
 */
public class GitHubDTO {

    private String full_name;
    private String description;
    private String html_url;

    public String getFull_name() {
        return full_name;
    }

    public String getDescription() {
        return description;
    }

    public String getHtml_url() {
        return html_url;
    }
}
