/*
 * Handles two chat-clearing commands by sending 99 blank lines to push earlier messages out of
 * view, then announcing the clear with configurable templates. onEnable prepares the config before
 * any command runs. Every command message is read from the Messages section, colour-translated
 * from '&' codes and filled with [Player], [Reason] or [Target] placeholders. /cc clears every
 * online player lacking ClearChat.Global, optionally with a reason, while /pcc clears the sender's
 * own chat or, with ClearChat.Private.Other, a named player's.
 */
package clearchat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ClearChat extends JavaPlugin {
   
    public void onEnable() {
        // Runs first so default message keys exist before onCommand reads them.
        loadConfig();
        Bukkit.getServer().getConsoleSender().sendMessage("§8[§aClearChat§8] §aEnable");
    }
    public void onDisable() {
        Bukkit.getServer().getConsoleSender().sendMessage("§8[§aClearChat§8] §cDisable");
    }
   
    public void loadConfig() {
        FileConfiguration cfg = getConfig();
        // copyDefaults(true) merges default values from the bundled config.yml into the loaded
        // config, and saveConfig writes the merged result to disk, so missing message keys are
        // filled in.
        cfg.options().copyDefaults(true);
        saveConfig();
    }
    
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	
    	// Both command names are checked independently, and a /cc call then falls through to the
    	// final return true.
    	if(cmd.getName().equalsIgnoreCase("cc")){
    		 
    		    if(args.length == 0) {
    		    	if(sender.hasPermission("ClearChat.Clear")) {
		    		 // Clearing happens per client: the server only floods each window and keeps
		    		 // no chat history to delete.
		    		 for(Player p : Bukkit.getOnlinePlayers()) {
		    			 // Players holding ClearChat.Global are skipped, so their chat stays
		    			 // intact.
		    			 if(!p.hasPermission("ClearChat.Global")) {
		    				 // push older messages out of the visible chat window
		    				 for(int i = 0; i < 99; i++)
		    				 p.sendMessage("");
		    			 }
		    		 }
    		    
		    	
		    	String ClearChat = getConfig().getString("Messages.ClearChat");
		    	ClearChat = ChatColor.translateAlternateColorCodes('&', ClearChat);
		    	// The sender's name replaces [Player]; from the console this is the console
		    	// sender's name.
		    	ClearChat = ClearChat.replace("[Player]", sender.getName());
	            Bukkit.broadcastMessage(ClearChat);
		    	      
    		    }else{
 	             String NoPerm = getConfig().getString("Messages.NoPerm");
 	             NoPerm = ChatColor.translateAlternateColorCodes('&', NoPerm);
 	             sender.sendMessage(NoPerm);
 	        } 
    		    
    		    }else
    		    if(args[0].equalsIgnoreCase("download")){
    		    	sender.sendMessage("§8[§aClearChat§8] §6Developed by ExampleDev");
    		    	sender.sendMessage("§8[§aClearChat§8] §6Download: http://plugins.example/clearchat/");
    		    	sender.sendMessage("§8[§aClearChat§8] §6Skype: ExampleDev");
    		    }else
    		    if(args.length > 0  && !args[0].equalsIgnoreCase("download")) {
    		    	if(!sender.hasPermission("ClearChat.Clear")) {
    		    		String NoPerm = getConfig().getString("Messages.NoPerm");
    		    		NoPerm = ChatColor.translateAlternateColorCodes('&', NoPerm);
    		    		sender.sendMessage(NoPerm);
    		    		return true;
    		    	}
    		    	String reason = "";
                    // Each word is appended with a trailing space and the running text is
                    // re-translated; for args spam &cstop this gives "spam " and then "spam §cstop
                    // ", with already-translated codes left as they are.
                    for(int i = 0; i < args.length; i++){
                            reason += args[i] + " ";
                            reason = ChatColor.translateAlternateColorCodes('&', reason);
                    }
    		    	for(Player p : Bukkit.getOnlinePlayers()) {
		    			 if(!p.hasPermission("ClearChat.Global")) {
		    				 for(int i = 0; i < 99; i++)
		    				 p.sendMessage("");
		    			 }
		    		 }
    		    	   
                    
                    String ClearChatReason = getConfig().getString("Messages.ClearChatReason");
		    	ClearChatReason = ChatColor.translateAlternateColorCodes('&', ClearChatReason);
		    	ClearChatReason = ClearChatReason.replace("[Player]", sender.getName());
		    	// The template's codes are translated before the reason is inserted, so the
		    	// reason's colours come only from the loop above.
		    	ClearChatReason = ClearChatReason.replace("[Reason]", reason);
	            Bukkit.broadcastMessage(ClearChatReason);
    		    	
    		    }
    	}
    	
    	if(cmd.getName().equalsIgnoreCase("pcc")){
		    	
		    	// With no arguments the sender clears only their own chat, which needs
		    	// ClearChat.Private.
		    	if(args.length == 0){
    		    	if(sender.hasPermission("ClearChat.Private")) {
    		    		for(int i = 0; i < 99; i++)
    		    		sender.sendMessage("");
    		    	
    		    	String OwnClearChat = getConfig().getString("Messages.OwnClearChat");
                    OwnClearChat = ChatColor.translateAlternateColorCodes('&', OwnClearChat);
    	            sender.sendMessage(OwnClearChat);
    	            return true;
    		    	
    		    	}else{
                        String NoPerm = getConfig().getString("Messages.NoPerm");
                        NoPerm = ChatColor.translateAlternateColorCodes('&', NoPerm);
                        sender.sendMessage(NoPerm);
                       } 
		    	}else if(args.length >= 0){
		    		if(sender.hasPermission("ClearChat.Private.Other")){
    		    		// Resolves the argument to an online player, or null when none matches.
    		    		Player target = Bukkit.getServer().getPlayer(args[0]);
    		    		if(target == null) {
    		    			String PlayerNotFound = getConfig().getString("Messages.PlayerNotFound");
    		    			PlayerNotFound = ChatColor.translateAlternateColorCodes('&', PlayerNotFound);
    		    			PlayerNotFound = PlayerNotFound.replace("[Target]", args[0]);
    	                    sender.sendMessage(PlayerNotFound);
                            return true;
                            }
    		    		// The target is cleared even if it holds ClearChat.Global, because only
    		    		// /cc checks that permission.
    		    		for(int i = 0; i < 99; i++)
    		    			target.sendMessage("");
                            // The target is told who cleared their chat, then the sender gets a
                            // confirmation naming the target.
                            String TargetClearChat = getConfig().getString("Messages.TargetClearChat");
                            TargetClearChat = ChatColor.translateAlternateColorCodes('&', TargetClearChat);
                            TargetClearChat = TargetClearChat.replace("[Player]", sender.getName());
                            target.sendMessage(TargetClearChat);
                            
                            String SenderTargetClearChat = getConfig().getString("Messages.SenderTargetClearChat");
                            SenderTargetClearChat = ChatColor.translateAlternateColorCodes('&', SenderTargetClearChat);
                            SenderTargetClearChat = SenderTargetClearChat.replace("[Target]", target.getName());
                            sender.sendMessage(SenderTargetClearChat);
                            return true;
		    		}else{
		    			// Without ClearChat.Private.Other the argument goes unused and the
		    			// sender's own chat is cleared.
		    			for(int i = 0; i < 99; i++)
    		    			sender.sendMessage("");
                            String OwnClearChat = getConfig().getString("Messages.OwnClearChat");
                            OwnClearChat = ChatColor.translateAlternateColorCodes('&', OwnClearChat);
    	                    sender.sendMessage(OwnClearChat);
    	                    return true;
		    			
		    		}
		    }
    	}
		    		// Returning true keeps Bukkit from printing the command's usage text.
		    		return true;
    }
}
