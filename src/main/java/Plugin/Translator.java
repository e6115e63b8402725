/*
 * Translates a fixed set of English chat messages into Russian when Russian is selected, then
 * turns '&' color codes into chat colors and fills %s placeholders with the given arguments.
 * setLanguage writes the shared static language, and translate reads it on every call, so messages
 * stay English until "ru" is set.
 */
package Plugin;

import net.md_5.bungee.api.ChatColor;

class Translator {
    public static String translate(String message, Object ...args) {
        // Only an exact, character-for-character match is replaced; any other text, including
        // unknown messages, passes through unchanged.
        if (lang == Language.RUSSIAN) {
            if (message.equals("Locating ")) {
                message = "Поиск ";
            } else if (message.equals("&aSpeedrunners win!")) {
                message = "&aСпидраннеры победили!";
            } else if (message.equals("&aHunters win!")) {
                message = "&aХантеры победили!";
            } else if (message.equals("&aCompass is now locating &2%s&a.")) {
                message = "&aКомпасс теперь показывает на &2%s&a.";
            } else if (message.equals("&cIncomplete command!")) {
                message = "&cНеполная команда!";
            } else if (message.equals("&cYou can't change list of players in speedrunners' team during manhunt!")) {
                message = "&cВы не можете изменять список игроков в команде спидраннеров во время менханта!";
            } else if (message.equals("&4%s &carledy has been added in speedrunners' team!")) {
                message = "&4%s &cуже был добавлен в команду спидраннеров!";
            } else if (message.equals(" has been added to speedrunners' team.")) {
                message = " был добавлен в команду спидраннеров.";
            } else if (message.equals("&cPlayer not found!")) {
                message = "&cИгрок не найден!";
            } else if (message.equals(" has been removed from speedrunners' team.")) {
                message = " был удалён из команды спидраннеров.";
            } else if (message.equals("List of players in speedrunners' team (%s):")) {
                message = "Список игроков в команде спидраннеров (%s):";
            } else if (message.equals("&cThere are no speedrunners to start manhunt!")) {
                message = "&cНет спидраннеров, чтобы начать менхант!";
            } else if (message.equals("&cManhunt arledy started!")) {
                message = "&cМенхант уже начался!";
            } else if (message.equals("&aManhunt started!")) {
                message = "&aМенхант начался!";
            } else if (message.equals("&cManhunt isn't started!")) {
                message = "&cМенхант не начат!";
            } else if (message.equals("&cManhunt has been stopped!")) {
                message = "&cМенхант остановлен!";
            } else if (message.equals("&cThere is no such command!")) {
                message = "&cНет такой команды!";
            }
        }
        // Colors are converted before formatting, so '&' codes inside arguments stay literal. For
        // example, "&aCompass is now locating &2%s&a." with argument "X" yields green text, then
        // "X" in dark green. Extra arguments beyond the placeholders are ignored by String.format.
        return String.format(ChatColor.translateAlternateColorCodes('&', message), args);
    }

    public static void setLanguage(String language) {
        // Codes other than "en" or "ru" leave the current language unchanged.
        switch (language) {
            case "en" -> lang = Language.ENGLISH;
            case "ru" -> lang = Language.RUSSIAN;
        }
    }

    enum Language {ENGLISH, RUSSIAN}

    /**
     * Null until setLanguage matches a code, which translate treats like English.
     */
    static Language lang;
}
