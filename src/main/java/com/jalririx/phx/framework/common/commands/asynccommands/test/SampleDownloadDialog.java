/*
 * Swing test panel with four independent download rows, each a status label, progress bar, start
 * button and cancel button. Start builds a fresh GUI delegate and sample command, binds the row's
 * bar to the delegate and calls execute, showing any exception in a message dialog. Cancel marks
 * that row's latest command as aborted. The main method shows the panel in a frame.
 */
package com.jalririx.phx.framework.common.commands.asynccommands.test;

import com.jalririx.phx.framework.common.commands.asynccommands.AsyncTargetableCommand;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SampleDownloadDialog extends JPanel {
	
	private JButton download1Button;
	private JButton download2Button;
	private JButton download3Button;
	private JButton download4Button;
	private JButton canceldownload1Button;
	private JButton canceldownload2Button;
	private JButton canceldownload3Button;
	private JButton canceldownload4Button;
	private JLabel status1Label;
	private JLabel status3Label;
	private JLabel status2Label;
	private JLabel status4Label;
	
	/**
	 * Each bar keeps Swing's default 0 to 100 range, which matches the percentages the delegate
	 * sets.
	 */
	private JProgressBar progressBar1 = null;
	private JProgressBar progressBar2 = null;
	private JProgressBar progressBar3 = null;
	private JProgressBar progressBar4 = null;
	/**
	 * Each row keeps the delegate and command made by its last start press; the cancel handlers
	 * read only these fields.
	 */
	private SampleAsyncCommandGUIDelegate guiDelegate1 = null;
	private SampleAsyncDownloadCommand sample1 = null;
	
	private SampleAsyncCommandGUIDelegate guiDelegate2 = null;
	private SampleAsyncDownloadCommand sample2 = null;
	
	private SampleAsyncCommandGUIDelegate guiDelegate3 = null;
	private SampleAsyncDownloadCommand sample3 = null;
	private SampleAsyncCommandGUIDelegate guiDelegate4 = null;
	private SampleAsyncDownloadCommand sample4 = null;
 

    /** Creates new form SampleDownloadDialog */
    public SampleDownloadDialog() {
        initComponents();
    }

    /**
     * The 4 by 4 grid with 4-pixel gaps fills left to right, top to bottom in add order, so each
     * row must add label, bar, start and cancel in that order to stay aligned.
     */
    private void initComponents() {
        status1Label = new JLabel();
        progressBar1 = new JProgressBar();
        download1Button = new JButton();
        canceldownload1Button = new JButton();
        status2Label = new JLabel();
        progressBar2 = new JProgressBar();
        download2Button = new JButton();
        canceldownload2Button = new JButton();
        status3Label = new JLabel();
        progressBar3 = new JProgressBar();
        download3Button = new JButton();
        canceldownload3Button = new JButton();
        status4Label = new JLabel();
        progressBar4 = new JProgressBar();
        download4Button = new JButton();
        canceldownload4Button = new JButton();

        setLayout(new GridLayout(4, 4, 4, 4));

        status1Label.setText("Download Status # 1");
        add(status1Label);

        add(progressBar1);
        

        download1Button.setText("Start Download");
        canceldownload1Button.setText("Cancel Download");
        download1Button.addActionListener(new ActionListener (){
 	          public void actionPerformed(ActionEvent evt) {
 	        	  download1ButtonActionPerformed(evt);
 	          }
        });
        
        canceldownload1Button.addActionListener(new ActionListener (){
	          public void actionPerformed(ActionEvent evt) {
	        	  canceldownload1ButtonActionPerformed(evt);
	          }
       });
        
        add(download1Button);
        add(canceldownload1Button);

        status2Label.setText("Download Status # 2");
        add(status2Label);

        add(progressBar2);

        download2Button.setText("Start Download");
        canceldownload2Button.setText("Cancel Download");
        download2Button.addActionListener(new ActionListener (){
	          public void actionPerformed(ActionEvent evt) {
	        	  download2ButtonActionPerformed(evt);
	          }
      });
       
       canceldownload2Button.addActionListener(new ActionListener (){
	          public void actionPerformed(ActionEvent evt) {
	        	  canceldownload2ButtonActionPerformed(evt);
	          }
      });
        
        add(download2Button);
        add(canceldownload2Button);
        
        status3Label.setText("Download Status # 3");
        add(status3Label);

        add(progressBar3);

        download3Button.setText("Start Download");
        canceldownload3Button.setText("Cancel Download");
        
        download3Button.addActionListener(new ActionListener (){
	          public void actionPerformed(ActionEvent evt) {
	        	  download3ButtonActionPerformed(evt);
	          }
      });
      
        canceldownload3Button.addActionListener(new ActionListener (){
	          public void actionPerformed(ActionEvent evt) {
	        	  canceldownload3ButtonActionPerformed(evt);
	          }
      });
       add(download3Button);
       add(canceldownload3Button);

        status4Label.setText("Download Status # 4");
        add(status4Label);

        add(progressBar4);

        download4Button.setText("Start Download");
        canceldownload4Button.setText("Cancel Download");
        download4Button.addActionListener(new ActionListener (){
	          public void actionPerformed(ActionEvent evt) {
	        	  download4ButtonActionPerformed(evt);
	          }
     });
      
        canceldownload4Button.addActionListener(new ActionListener (){
	          public void actionPerformed(ActionEvent evt) {
	        	  canceldownload4ButtonActionPerformed(evt);
	          }
      });
       
       add(download4Button);
       add(canceldownload4Button);
    }

    
    /**
     * Each press replaces this row's previous command and delegate, so a later cancel reaches only
     * the newest one; an earlier run is no longer reachable from this panel.
     */
    private void download4ButtonActionPerformed(ActionEvent evt) {
      guiDelegate4 =   new SampleAsyncCommandGUIDelegate();
      // The delegate goes both into the constructor and through setAsyncCommandDelegate, and the
      // bar is bound before execute so the first update finds it.
      sample4   =   new SampleAsyncDownloadCommand(guiDelegate4);
      guiDelegate4.setProgressBar(progressBar4);
      sample4.setAsyncCommandDelegate(guiDelegate4);
      try {
  			sample4.execute();
  		} catch (Exception e) { JOptionPane.showMessageDialog(this, e.toString()); }
    }

    private void download3ButtonActionPerformed(ActionEvent evt) {
     guiDelegate3 =   new SampleAsyncCommandGUIDelegate();
     sample3   =   new SampleAsyncDownloadCommand(guiDelegate3);
     guiDelegate3.setProgressBar(progressBar3);
     sample3.setAsyncCommandDelegate(guiDelegate3);
     try {
 			sample3.execute();
 		} catch (Exception e) { JOptionPane.showMessageDialog(this, e.toString()); }
    }

    
    private void download2ButtonActionPerformed(ActionEvent evt) {
      guiDelegate2 =   new SampleAsyncCommandGUIDelegate();
      // Unlike the other rows, this command is built with the no-argument constructor and gets its
      // delegate only through setAsyncCommandDelegate.
      sample2   =   new SampleAsyncDownloadCommand();
      guiDelegate2.setProgressBar(progressBar2);
      sample2.setAsyncCommandDelegate(guiDelegate2);
      try {
  			sample2.execute();
  		} catch (Exception e) { JOptionPane.showMessageDialog(this, e.toString()); } 
    }

    
    /**
     * Pressing cancel before start does nothing, since the command is created only by the start
     * button.
     */
    private void canceldownload1ButtonActionPerformed(ActionEvent evt) {
          // Only the status changes; a handler that polls it, as the sample handler does, stops at
          // its next check, and a command that already finished is still set to aborted.
          if (sample1 != null) sample1.setCommandStatus(AsyncTargetableCommand.COMMAND_ABORTED);
    }
    
    private void canceldownload2ButtonActionPerformed(ActionEvent evt) {
        // Same as row one, for the second row's latest command.
        if (sample2 != null) sample2.setCommandStatus(AsyncTargetableCommand.COMMAND_ABORTED);
  }
    
    private void canceldownload3ButtonActionPerformed(ActionEvent evt) {
        if (sample3 != null) sample3.setCommandStatus(AsyncTargetableCommand.COMMAND_ABORTED);
  }
    
    private void canceldownload4ButtonActionPerformed(ActionEvent evt) {
        if (sample4 != null) sample4.setCommandStatus(AsyncTargetableCommand.COMMAND_ABORTED);
  }
    
    
    /**
     * Same steps as the other start handlers, plus a console message.
     */
    private void download1ButtonActionPerformed(ActionEvent evt) {
        System.out.println ("Started  Download 1");
        guiDelegate1 =   new SampleAsyncCommandGUIDelegate();
	    sample1   =   new SampleAsyncDownloadCommand(guiDelegate1);
	    guiDelegate1.setProgressBar(progressBar1);
	    sample1.setAsyncCommandDelegate(guiDelegate1);
	    try {
			sample1.execute();
		} catch (Exception e) { JOptionPane.showMessageDialog(this, e.toString()); }
    }
    /**
     * Builds the panel, packs the frame to its preferred size and shows it; with no default close
     * operation set, closing the frame only hides it.
     */
    public static void main(String[] args) {
    SampleDownloadDialog sample = new SampleDownloadDialog();
     JFrame frm = new JFrame ("Test Commands");
     frm.getContentPane().add(sample);
     frm.pack();
     frm.setVisible(true);
    

}

}
